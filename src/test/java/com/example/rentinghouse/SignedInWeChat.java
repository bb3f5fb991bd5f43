package com.example.rentinghouse;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

/**
 * Test-only shadow of the sign-in stand-in: WeChat's sign-in completes as the user {@link #USER}, on the main looper.
 * Only a test that names it in its {@code @Config(shadows = …)} gets it; everywhere else the stand-in cancels.
 */
@Implements(Platform.class)
public class SignedInWeChat {

    static final PlatformDb USER = new PlatformDb("wx-openid-1", "微信伙伴", null, null);

    @RealObject
    private Platform platform;

    @Implementation
    protected void showUser(String account) {
        ReflectionHelpers.setField(platform, "mDb", USER);
        PlatformActionListener listener = ReflectionHelpers.getField(platform, "mListener");
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onComplete(platform, Platform.ACTION_USER_INFOR, new HashMap<String, Object>()));
    }
}
