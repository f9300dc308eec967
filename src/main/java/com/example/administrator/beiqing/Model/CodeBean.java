/*
 * Holder for a reply whose data carries one status string, read through getters only.
 */
package com.example.administrator.beiqing.Model;

public class CodeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
