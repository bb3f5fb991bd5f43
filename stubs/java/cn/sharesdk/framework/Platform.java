/*
 * Stand-in for cn.sharesdk.framework.Platform (Mob ShareSDK, not served by any registry; the real
 * one signs in through the WeChat app): written for this project. showUser answers as a user who
 * cancelled (onCancel on the main looper), unless test code has set a signed-in user through
 * signInForTests.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** A social platform (here only WeChat). */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static volatile PlatformDb sSignedInForTests;

    private PlatformActionListener mListener;
    private PlatformDb mDb = new PlatformDb(null, null, null, null);

    protected Platform() {
    }

    /**
     * For tests only: a non-null user makes showUser complete with that user; null (the default)
     * makes it cancel.
     */
    public static void signInForTests(PlatformDb user) {
        sSignedInForTests = user;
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
        final PlatformDb user = sSignedInForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (user == null) {
                    mListener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                mDb = user;
                mListener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
            }
        });
    }
}
