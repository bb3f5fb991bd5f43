/*
 * Shows the server's register records as a paged list. initView sets up the list and its refresh
 * layout, and initData asks for page 1. Pull-to-refresh and the view helper's click listener reset
 * to page 1 and replace the list, while load-more moves to the next page and appends to it. Every
 * path goes through getData. Its callback updates the shared mData list and the adapter, and picks
 * whether the helper shows the data, empty or error view. The page field is shared by all these
 * paths.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.RentRegisterBean;
import com.example.rentinghouse.ui.adapter.RentRegisterListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 租客登记---登记记录
 */
public class RentRegisterActivity extends MyActivity {
    /**
     * Wrapped by the view helper in initViewHelper, and also the control on which refresh and
     * load-more are finished.
     */
    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    /**
     * Given to the adapter in setRefresh; the callbacks clear and add to it in place, then call
     * notifyDataSetChanged.
     */
    private List<RentRegisterBean.Data> mData = new ArrayList<>();
    private RentRegisterListAdapter mAdapter;
    private LModule module = new LModule();
    /**
     * 1-based number of the last page asked for.
     */
    private int page = 1;
    private VaryViewHelper viewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_register;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // normalView must be found before this call because the helper is built around it.
        initViewHelper();
        setRefresh();
    }

    /**
     * 下拉刷新
     */
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RentRegisterListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Ends the refresh animation after at most 2000 ms even if no response has come;
                // onSuccess also finishes it when data arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh is false here, so the callback appends this page instead of clearing
                // the list. A failed request sets the page back.
                page++;
                getData(false, page);
                // Same cap for load-more, 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is created before getViewHelper returns, so viewHelper is only read
                // when a click happens later.
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page);
            }
        });
        // The loading view stays until the first response picks the data, empty or error view.
        viewHelper.showLoadingView();
    }


    @Override
    protected void initData() {
        // page is still 1 here, so the first request always asks for the first page.
        getData(true, page);
    }

    /**
     * 加载登记列表数据
     */
    private void getData(boolean isRefresh, int index) {
        // The page goes to the server as text, e.g. index 3 becomes "3".
        module.PostRegisterList("" + index, new MCallback() {
            @Override
            public void onSuccess(String response) {
                RentRegisterBean entity = GsonUtil.GsonToBean(response, RentRegisterBean.class);
                List<RentRegisterBean.Data> data = entity.getData();
                // A response without a data list shows the error view and leaves the current rows
                // untouched.
                if (data != null) {
                    // Clearing first makes a refresh replace the rows instead of appending them
                    // after the old ones.
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends paging. For example, page 4 returning [] marks the
                        // footer as having no more data, while page 4 returning rows lets
                        // load-more continue.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Checks the whole list, not this page. A load-more that returns no rows
                        // while 20 are already loaded still shows the data view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With nothing loaded the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if (mData.size()<1){
                    viewHelper.showErrorView();
                } else if (!isRefresh) {
                    // For example, a load-more for page 3 that fails sets page back to 2, so the
                    // next load-more asks for 3 again.
                    page = index - 1;
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Only code "-202" with nothing loaded yet shows the empty view. Other codes show
                // the error view while nothing is loaded, and a load-more that gets one sets its
                // page back.
                if (code.equals("-202")) {
                    if (mData.size()<1){
                        viewHelper.showEmptyView();
                    }
                } else if (mData.size()<1){
                    viewHelper.showErrorView();
                } else if (!isRefresh) {
                    page = index - 1;
                }
            }
        });
    }
}
