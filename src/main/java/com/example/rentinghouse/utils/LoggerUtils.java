/*
 * Sends app logging to android.util.Log at error, info and debug levels, each in one form that
 * takes the caller's tag and one that uses the shared default tag.
 */
package com.example.rentinghouse.utils;

import android.util.Log;

/**
 * Static shortcuts to android.util.Log; the one-argument forms use the tag "RentingHouse".
 */
public class LoggerUtils {

    private static final String TAG = "RentingHouse";

    private LoggerUtils() {
    }

    public static void e(String msg) {
        // String.valueOf turns a null message into the text "null", so Log always receives a
        // non-null message.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
