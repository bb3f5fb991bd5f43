/*
 * Stand-in for com.baidu.mapapi.SDKInitializer (Baidu Map SDK, not served by any registry; the
 * real one needs native libraries, an API key and network): written for this project.
 */
package com.baidu.mapapi;

import android.content.Context;

/** Nothing to set up: the map stand-in draws nothing. */
public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
