/*
 * Stand-in for com.baidu.location.LocationClient (Baidu Location SDK, not served by any
 * registry; the real one needs native libraries, an API key and network): written for this
 * project. start() delivers one fix built from LocationSettings on the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Locates the device: each start() gives each registered listener one fix. */
public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(LocationSettings.latitude(), LocationSettings.longitude(),
                        LocationSettings.province(), LocationSettings.city(), LocationSettings.district());
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a fix not yet delivered. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
