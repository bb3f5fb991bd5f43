/*
 * Stand-in for cn.sharesdk.framework.ShareSDK (Mob ShareSDK, not served by any registry):
 * written for this project from the app's calls.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/** Gives the platform for a name (only WeChat is known). */
public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }
}
