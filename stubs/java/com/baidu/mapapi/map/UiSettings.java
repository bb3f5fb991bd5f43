/*
 * Stand-in for com.baidu.mapapi.map.UiSettings (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls; the map draws nothing, so its switches keep
 * nothing.
 */
package com.baidu.mapapi.map;

/** Which map gestures are on; accepted, with no effect. */
public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
