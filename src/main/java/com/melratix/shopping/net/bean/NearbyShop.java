/*
 * Read-only store entry. It holds a name, image and phone, the province, city and county names,
 * the street address, a distance and coordinates, all through getters only. toString prints just a
 * subset.
 */
package com.melratix.shopping.net.bean;

/**
 * A store for pickup; distance is in metres from the asked position.
 */
public class NearbyShop {

    /**
     * A String, unlike the int ids of the other beans, so compare it with equals, not ==.
     */
    private String id;
    private String st_name;
    private String st_img;
    private String st_phone;
    private String provice_name;
    private String city_name;
    private String county_name;
    private String address;
    /**
     * Whole metres, so showing kilometres needs a division, for example 1500 / 1000f gives 1.5.
     */
    private int distance;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public String getSt_name() {
        return st_name;
    }

    public String getSt_img() {
        return st_img;
    }

    public String getSt_phone() {
        return st_phone;
    }

    public String getProvice_name() {
        return provice_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Leaves out the image, phone and the three region names.
     */
    @Override
    public String toString() {
        return "NearbyShop{id='" + id + "', st_name='" + st_name + "', address='" + address
                + "', distance=" + distance + ", lat=" + lat + ", lng=" + lng + "}";
    }
}
