/*
 * Holder for a reply whose data carries deposit, name, money and url as strings; there are no
 * setters, so values come only from whatever fills the private fields.
 */
package com.example.administrator.beiqing.Model;

public class HomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String deposit;
        private String name;
        private String money;
        private String url;

        public String getDeposit() {
            return deposit;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getUrl() {
            return url;
        }
    }
}
