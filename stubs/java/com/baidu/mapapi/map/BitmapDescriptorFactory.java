/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu Map SDK, not served by any
 * registry): written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

/** Makes BitmapDescriptors. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
