/*
 * Stand-in for com.baidu.mapapi.map.MarkerOptions (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls; it keeps the position, the rest is accepted for
 * the chain.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** A marker at a point with an icon. */
public final class MarkerOptions extends OverlayOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions fixedScreenPosition(Point point) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
