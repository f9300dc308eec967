/*
 * Holder for a reply whose data carries judge and money strings; both stay text for callers to
 * interpret.
 */
package com.example.administrator.beiqing.Model;

public class InformationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String judge;
        private String money;

        public String getJudge() {
            return judge;
        }

        public String getMoney() {
            return money;
        }
    }
}
