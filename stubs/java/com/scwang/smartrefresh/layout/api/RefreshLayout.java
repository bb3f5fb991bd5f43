/*
 * Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh.layout.api), written for this
 * project: 1.x is not served by any registry, so it hands on to the served kernel's 2.x API.
 */
package com.scwang.smartrefresh.layout.api;

/** The 1.x RefreshLayout: the kernel's RefreshLayout (finishRefresh(int), finishLoadMore(int) ...). */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
