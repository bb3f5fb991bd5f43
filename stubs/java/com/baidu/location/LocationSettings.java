/*
 * Part of the Baidu location/map stand-in, written for this project (not a class of the Baidu
 * SDK): the device location is a point given by Java system properties.
 */
package com.baidu.location;

/**
 * Reads the device location settings: rentinghouse.location.latitude [22.5431],
 * .longitude [113.9298], .province [广东省], .city [深圳市], .district [南山区].
 */
public final class LocationSettings {

    private LocationSettings() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("rentinghouse.location.latitude", "22.5431"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("rentinghouse.location.longitude", "113.9298"));
    }

    public static String province() {
        return System.getProperty("rentinghouse.location.province", "广东省");
    }

    public static String city() {
        return System.getProperty("rentinghouse.location.city", "深圳市");
    }

    public static String district() {
        return System.getProperty("rentinghouse.location.district", "南山区");
    }
}
