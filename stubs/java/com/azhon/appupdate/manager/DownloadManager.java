/*
 * Stand-in for com.azhon.appupdate.manager.DownloadManager (AppUpdate library, not served by any
 * registry; the real one downloads and installs an APK): written for this project. Its setters
 * only return it for the chain; download() downloads nothing.
 */
package com.azhon.appupdate.manager;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;

/** The one update manager: what to download and how. */
public class DownloadManager {

    private static DownloadManager sInstance;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        return this;
    }

    /** Downloads nothing: app update is not rebuilt. */
    public void download() {
    }
}
