/*
 * Stand-in for com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (Baidu Map SDK, not
 * served by any registry): written for this project from the app's calls.
 */
package com.baidu.mapapi.search.geocode;

/** Receives geocoding results from a GeoCoder. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
