package com.example.rentinghouse.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Small helpers for the map screens.
 */
public class Utils {

    private Utils() {
    }

    /**
     * True when both points have exactly the same latitude and longitude.
     */
    public static boolean isLatlngEqual(LatLng a, LatLng b) {
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }
}
