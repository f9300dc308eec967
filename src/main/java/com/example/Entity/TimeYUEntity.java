/*
 * Holder for a reply whose data carries one status string, read through getters only.
 */
package com.example.Entity;

public class TimeYUEntity {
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
