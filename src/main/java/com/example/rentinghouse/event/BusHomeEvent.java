package com.example.rentinghouse.event;

/**
 * 首页定位: the device position (as text) posted by the home page to the nearby list.
 */
public class BusHomeEvent {

    private String latitude;
    private String longitude;

    public BusHomeEvent(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
