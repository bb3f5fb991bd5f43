/*
 * Stand-in for cn.sharesdk.wechat.friends.Wechat (Mob ShareSDK's WeChat platform, not served by
 * any registry): written for this project from the app's calls.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The WeChat platform. */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";
}
