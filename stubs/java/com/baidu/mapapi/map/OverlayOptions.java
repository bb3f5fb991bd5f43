/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu Map SDK, not served by any registry):
 * written for this project from the app's calls.
 */
package com.baidu.mapapi.map;

/** What is added to a map with BaiduMap.addOverlay. */
public abstract class OverlayOptions {
}
