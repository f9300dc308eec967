/*
 * Gson target for the nearby-bike reply: MapUtil.rimSearch parses it and walks data.bike, where
 * each entry holds a bike number plus latitude and longitude as strings that are later parsed with
 * Double.valueOf.
 */
package com.example.Entity;

import java.util.List;

public class BikeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BikeBean> bike;

        public List<BikeBean> getBike() {
            return bike;
        }

        public static class BikeBean {
            private String bikeNO;
            private String lat;
            private String lng;

            public String getBikeNO() {
                return bikeNO;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
