/*
 * Stand-in for cn.sharesdk.framework.PlatformActionListener (Mob ShareSDK, not served by any
 * registry): written for this project from the app's calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/** The outcome of a platform action (sign-in, user info, share). */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
