/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls. It draws nothing; it keeps the map status,
 * the overlays added and the listeners, and tells the listeners of each status change.
 */
package com.baidu.mapapi.map;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The state of one MapView's map. */
public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<OverlayOptions> mOverlays = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(null, 12);
    private OnMapStatusChangeListener mStatusListener;

    BaiduMap(View view) {
        mView = view;
    }

    public void addOverlay(OverlayOptions options) {
        mOverlays.add(options);
    }

    /** The overlays added so far, oldest first. */
    public List<OverlayOptions> getOverlays() {
        return mOverlays;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /** Moves the map at once and tells the status listener: start, change, finish. */
    public void setMapStatus(MapStatusUpdate update) {
        mStatus = new MapStatus(update.target, update.zoom);
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(mStatus);
            mStatusListener.onMapStatusChange(mStatus);
            mStatusListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    /** The callback runs on the main looper once the map view is attached. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mView.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return new Projection(mView, this);
    }
}
