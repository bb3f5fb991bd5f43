/*
 * Stand-in for com.mob.MobSDK (Mob ShareSDK core, not served by any registry; the real one needs
 * network and WeChat): written for this project. It keeps the application context.
 */
package com.mob;

import android.content.Context;

/** Holds the context given at start-up. */
public final class MobSDK {

    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
