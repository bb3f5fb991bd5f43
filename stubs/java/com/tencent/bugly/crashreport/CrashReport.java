/*
 * Stand-in for the Bugly crash-reporting service, written for this project: the real SDK sends reports to
 * Tencent's servers, which can't be had here. It reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy strategy) {
    }

    /** The settings object the real SDK takes; the app passes none. */
    public static class UserStrategy {
    }
}
