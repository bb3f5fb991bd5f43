/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A new centre and zoom level for the map. */
public final class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
