/*
 * Holder for a reply whose data carries a status and two time strings; there are no setters, so
 * values come only from whatever fills the private fields.
 */
package com.example.Entity;

public class TimeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String newtime;
        private String time;

        public String getStatus() {
            return status;
        }

        public String getNewtime() {
            return newtime;
        }

        public String getTime() {
            return time;
        }
    }
}
