/*
 * Stand-in for com.baidu.mapapi.map.MapStatus (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Where the map is centred and at what zoom level. */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
