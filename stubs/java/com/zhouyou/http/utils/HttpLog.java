/*
 * Stand-in for EasyHttp's HttpLog (com.zhouyou.http.utils), written for this project: the library
 * is not served by any registry.
 */
package com.zhouyou.http.utils;

import android.util.Log;

/** Log lines under the tag "EasyHttp". */
public final class HttpLog {

    private HttpLog() {
    }

    public static void i(String message) {
        Log.i("EasyHttp", message);
    }
}
