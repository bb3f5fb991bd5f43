/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu Map SDK, not served by any
 * registry; the real one asks Baidu's servers): written for this project. A reverse geocode
 * answers on the main looper with the province, city and district of the location settings
 * (com.baidu.location.LocationSettings) for whatever point is asked.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSettings;

/** Looks up addresses; results go to the listener set. */
public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
                address.province = LocationSettings.province();
                address.city = LocationSettings.city();
                address.district = LocationSettings.district();
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(address, option.location));
                }
            }
        });
        return true;
    }

    /** Drops answers not yet delivered; later lookups are not answered. */
    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
