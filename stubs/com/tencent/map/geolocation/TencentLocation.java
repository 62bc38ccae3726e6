// Plain stand-in for the Tencent location SDK fix: the device's position, read from system properties (location.lat, location.lng, location.province, location.city, location.district, location.street, location.streetNo, location.name, location.address), defaults in Shenzhen.
package com.tencent.map.geolocation;

public class TencentLocation {
    public static final int ERROR_OK = 0;

    /**
     * Every instance reads the same system properties, so every fix reports the same place and
     * nothing is measured, unlike the SDK, where each fix carries the device's actual position.
     */
    private final double latitude = Double.parseDouble(System.getProperty("location.lat", "22.543096"));
    private final double longitude = Double.parseDouble(System.getProperty("location.lng", "114.057865"));
    private final String province = System.getProperty("location.province", "广东省");
    private final String city = System.getProperty("location.city", "深圳市");
    private final String district = System.getProperty("location.district", "福田区");
    private final String street = System.getProperty("location.street", "深南大道");
    private final String streetNo = System.getProperty("location.streetNo", "6008号");
    private final String name = System.getProperty("location.name", "深圳市民中心");
    private final String address = System.getProperty("location.address", province + city + district + street + streetNo);

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
