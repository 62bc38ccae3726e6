/*
 * Holds the reverse-geocoding answer as nested plain objects: the result carries the coordinate, a
 * raw address, a recommended formatted address and a list of nearby places. Field names mirror the
 * answer's keys, underscores included, so they must stay as written for name-based mapping.
 */
package com.belbenia.dingtaokeA.activity.selectadress.bean;

import java.util.List;

/**
 * Answer of the geocoder web service (reverse lookup of a coordinate, with nearby places).
 */
public class GeocoderBean {
    private ResultBean result;

    public ResultBean getResult() { return result; }

    public static class ResultBean {
        private LocationBean location;
        private String address;
        private FormattedAddressesBean formatted_addresses;
        private List<PoisBean> pois;

        public LocationBean getLocation() { return location; }
        public String getAddress() { return address; }
        public FormattedAddressesBean getFormatted_addresses() { return formatted_addresses; }
        public List<PoisBean> getPois() { return pois; }

        public static class FormattedAddressesBean {
            private String recommend;

            public String getRecommend() { return recommend; }
        }

        public static class PoisBean {
            private String title;
            private String address;
            /**
             * No getter reads a place's location, so only title, address and distance are
             * available to callers.
             */
            private LocationBean location;
            /**
             * Distance is a float taken as given; nothing here sets or converts its unit.
             */
            private float _distance;

            public String getTitle() { return title; }
            public String getAddress() { return address; }
            public float get_distance() { return _distance; }
        }
    }

    /**
     * Shared by the result's own coordinate and each nearby place.
     */
    public static class LocationBean {
        private double lat;
        private double lng;

        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }
}
