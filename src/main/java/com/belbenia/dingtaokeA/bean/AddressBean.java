/*
 * Nests a data list of DataBean places, each with title, address, a LocationBean coordinate pair
 * and a distance.
 */
package com.belbenia.dingtaokeA.bean;

import java.util.List;

/**
 * Answer of the place suggestion web service; the geocoder's places are read into DataBean too.
 */
public class AddressBean {
    /**
     * Stays null when the reply lacks a data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title;
        private String address;
        private LocationBean location;
        private float _distance;

        public String getTitle() { return title; }
        public String getAddress() { return address; }
        public LocationBean getLocation() { return location; }
        public float get_distance() { return _distance; }

        public static class LocationBean {
            /**
             * Doubles read 0.0 when a key is absent, so a location of 0.0, 0.0 cannot be told
             * apart from a missing one.
             */
            private double lat;
            private double lng;

            public double getLat() { return lat; }
            public double getLng() { return lng; }
        }
    }
}
