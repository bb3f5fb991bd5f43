/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu Map SDK, not served by any
 * registry): written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

/** A marker icon; the map draws nothing, so it keeps no image. */
public final class BitmapDescriptor {

    BitmapDescriptor(int resourceId) {
    }

    /** Nothing to free: no bitmap is decoded. */
    public void recycle() {
    }
}
