/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (Mob ShareSDK's share panel, not served by any
 * registry; the real one shares through the WeChat app): written for this project. show() keeps
 * the text in lastSharedText() and answers as a user who cancelled (onCancel on the main looper).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/** One share: the text and the callback for its outcome. */
public class OnekeyShare {

    private static volatile String sLastSharedText;

    private String mText;
    private PlatformActionListener mCallback;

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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onCancel(new Wechat(), Platform.ACTION_SHARE);
                }
            }
        });
    }
}
