/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (Mob ShareSDK's share panel, not served by any
 * registry; the real one shares through the WeChat app): written for this project. show() keeps
 * the text in lastSharedText() and answers as a user who cancelled (onCancel on the main looper),
 * unless test code has set completeForTests(true).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/** One share: the text and the callback for its outcome. */
public class OnekeyShare {

    private static volatile boolean sCompleteForTests;
    private static volatile String sLastSharedText;

    private String mText;
    private PlatformActionListener mCallback;

    /** For tests only: true makes later shares complete; false (the default) makes them cancel. */
    public static void completeForTests(boolean complete) {
        sCompleteForTests = complete;
    }

    /** The text of the last share shown, or null. */
    public static String lastSharedText() {
        return sLastSharedText;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        sLastSharedText = mText;
        final boolean complete = sCompleteForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback == null) {
                    return;
                }
                Platform wechat = new Wechat();
                if (complete) {
                    mCallback.onComplete(wechat, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    mCallback.onCancel(wechat, Platform.ACTION_SHARE);
                }
            }
        });
    }
}
