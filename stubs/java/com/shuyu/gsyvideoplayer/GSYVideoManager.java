/*
 * Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer, not served by any
 * registry; the real one needs the ijkplayer native libraries): written for this project.
 */
package com.shuyu.gsyvideoplayer;

/** Nothing plays, so there is nothing to release. */
public final class GSYVideoManager {

    private GSYVideoManager() {
    }

    public static void releaseAllVideos() {
    }
}
