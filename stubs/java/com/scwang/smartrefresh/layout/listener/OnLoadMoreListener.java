/*
 * Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh.layout.listener), written for
 * this project: 1.x is not served by any registry.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls up to load more. */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
