/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu Map SDK, not served by any
 * registry): written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

/** A marker icon, kept as its drawable resource id. */
public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Nothing to free: no bitmap is decoded. */
    public void recycle() {
    }
}
