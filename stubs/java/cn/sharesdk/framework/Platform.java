/*
 * Stand-in for cn.sharesdk.framework.Platform (Mob ShareSDK, not served by any registry; the real
 * one signs in through the WeChat app): written for this project. showUser answers as a user who
 * cancelled (onCancel on the main looper).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

/** A social platform (here only WeChat). */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener mListener;
    private PlatformDb mDb = new PlatformDb(null, null, null, null);

    protected Platform() {
    }

    public void removeAccount(boolean removeCookie) {
        mDb = new PlatformDb(null, null, null, null);
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        });
    }
}
