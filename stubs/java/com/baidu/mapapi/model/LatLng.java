/*
 * Stand-in for com.baidu.mapapi.model.LatLng (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls.
 */
package com.baidu.mapapi.model;

/** A point given by latitude and longitude in degrees. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
