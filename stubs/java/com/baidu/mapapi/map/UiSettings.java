/*
 * Stand-in for com.baidu.mapapi.map.UiSettings (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls; it keeps the switches it is given.
 */
package com.baidu.mapapi.map;

/** Which map gestures are on. */
public final class UiSettings {

    private boolean allGestures = true;
    private boolean overlookingGestures = true;
    private boolean zoomGestures = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
        overlookingGestures = enabled;
        zoomGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
