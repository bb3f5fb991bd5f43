/*
 * Stand-in for com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer, not served by
 * any registry): written for this project; the app only ever passes null.
 */
package com.shuyu.gsyvideoplayer.listener;

/** Player event callbacks (none are sent: nothing plays). */
public interface VideoAllCallBack {
}
