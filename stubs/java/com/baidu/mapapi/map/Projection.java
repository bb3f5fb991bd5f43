/*
 * Stand-in for com.baidu.mapapi.map.Projection (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Turns a point into view pixels: the map centre is the view centre, 256·2^zoom px per 360°. */
public final class Projection {

    private final View mView;
    private final BaiduMap mMap;

    Projection(View view, BaiduMap map) {
        mView = view;
        mMap = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        MapStatus status = mMap.getMapStatus();
        int x = mView.getWidth() / 2;
        int y = mView.getHeight() / 2;
        if (status.target == null) {
            return new Point(x, y);
        }
        double pxPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        return new Point((int) (x + (latLng.longitude - status.target.longitude) * pxPerDegree),
                (int) (y - (latLng.latitude - status.target.latitude) * pxPerDegree));
    }
}
