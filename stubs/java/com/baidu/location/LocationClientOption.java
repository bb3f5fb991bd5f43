/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu Location SDK, not served by any
 * registry): written for this project from the app's calls; it keeps what it is given.
 */
package com.baidu.location;

/** How a LocationClient locates. The stand-in always answers one fix from the settings. */
public class LocationClientOption {

    public enum LocationMode {
        Device_Sensors
    }

    private int scanSpan;
    private boolean needAddress;
    private LocationMode locationMode;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
