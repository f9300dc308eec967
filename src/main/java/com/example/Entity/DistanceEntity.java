/*
 * Gson target for the ride-summary JSON that RideOverActivity reads from the "closeData" extra;
 * every value in data stays a string and is shown with a unit appended, so the server's own
 * formatting reaches the screen.
 */
package com.example.Entity;

public class DistanceEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cmd;
        private String time;
        private String km;
        private String calorie;
        private String money;

        public String getCmd() {
            return cmd;
        }

        public String getTime() {
            return time;
        }

        public String getKm() {
            return km;
        }

        public String getCalorie() {
            return calorie;
        }

        public String getMoney() {
            return money;
        }
    }
}
