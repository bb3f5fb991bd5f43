/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu Location SDK, not served by any
 * registry): written for this project from the app's calls; its setters keep nothing.
 */
package com.baidu.location;

/** How a LocationClient locates. The stand-in always answers one fix from the settings. */
public class LocationClientOption {

    public enum LocationMode {
        Device_Sensors
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
