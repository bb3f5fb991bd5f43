/*
 * Stand-in for com.baidu.mapapi.map.MapView (Baidu Map SDK, not served by any registry; the real
 * one needs native libraries, an API key and network): written for this project. It is an empty
 * FrameLayout that keeps its BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A map view that draws nothing; getMap() holds the map state. */
public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }
}
