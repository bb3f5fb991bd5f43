/*
 * Stand-in for com.baidu.location.BDLocationListener (Baidu Location SDK, not served by any
 * registry): written for this project from the app's calls.
 */
package com.baidu.location;

/** Receives location fixes from a LocationClient. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
