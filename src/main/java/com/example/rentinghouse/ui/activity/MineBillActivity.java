/*
 * Lists OrderBean.Data rows page by page: pull-to-refresh reloads page 1 and load-more asks
 * LModule.PostOrederLoad for the next page. Every request goes through getData, whose callback
 * either replaces or extends mData, the one list the adapter was built on, and then switches the
 * VaryViewHelper between its loading, data, empty and error views. The page field is shared by the
 * refresh, load-more and retry listeners and by the error callbacks that set it back. initView
 * must run before initData, since getData uses the module, view helper, refresh layout and adapter
 * that initView creates. Tapping a row opens BillDetailsActivity with that row.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.ui.adapter.OrderFinishAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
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
 * 账单列表
 */
public class MineBillActivity extends MyActivity implements OrderFinishAdapter.OnItemClickListener {
    private LModule module;
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private OrderFinishAdapter mAdapter;
    private VaryViewHelper viewHelper;
    /**
     * Last page asked for, counted from 1; refresh and retry reset it to 1 and load-more raises
     * it.
     */
    private int page = 1;
    /**
     * Handed to the adapter when it is built, then only cleared and appended, never reassigned, so
     * the adapter and onItemClick keep indexing the same rows.
     */
    private List<OrderBean.Data> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_bill;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();
        initViewHelper();
        setRefresh();
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with refresh set, matching the field's starting value.
        getData(true, 1);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderFinishAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the refresh header after 2000 ms whether or not the response has come;
                // onSuccess closes it sooner when a page arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and lowered again if the request fails,
                // so the next load-more asks for the same page again.
                page += 1;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 初始化缺省页
     */
    private void initViewHelper() {
        // This click listener is the retry action of the default views: it shows loading again and
        // reloads from page 1.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 获取订单中心
     */
    private void getData(boolean refresh, int page) {
        // When refresh is true the response replaces the list, otherwise it is appended. The "1" is sent
        // unchanged with every request.
        module.PostOrederLoad(page + "", "1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<OrderBean.Data> data = GsonUtil.GsonToBean(response, OrderBean.class).getData();
                LoggerUtils.e("MineBillActivity", "response --> " + response);
                if (data == null) {
                    // A response without a data array counts as an error and leaves mData and the
                    // adapter untouched.
                    viewHelper.showErrorView();
                    return;
                }
                if (refresh) {
                    mData.clear();
                }
                if (normalView == null) {
                    return;
                }
                mData.addAll(data);
                normalView.finishRefresh();
                mAdapter.notifyDataSetChanged();
                // An empty page marks the footer as having no more data, so load-more stops. For
                // example, a page 3 with zero rows after two full pages keeps those rows on the
                // data view, because the check below tests mData and not this page.
                if (data.size() == 0) {
                    normalView.finishLoadMoreWithNoMoreData();
                } else {
                    normalView.finishLoadMore();
                }
                // Chosen from the whole list, so the empty view appears only when the list as a
                // whole is empty, e.g. after a refresh that returns zero rows.
                if (mData.size() > 0) {
                    viewHelper.showDataView();
                } else {
                    viewHelper.showEmptyView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Code -202 shows the empty view only when no rows are loaded. Other codes show the
                // error view while nothing is loaded, and a load-more that gets one sets its page
                // back.
                if (code.equals("-202")) {
                    if (mData.size() < 1) {
                        viewHelper.showEmptyView();
                    }
                } else if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!refresh) {
                    MineBillActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With no rows loaded the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!refresh) {
                    MineBillActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The row is taken from mData by adapter position and handed whole to
        // BillDetailsActivity.start.
        OrderBean.Data data = mData.get(position);
        BillDetailsActivity.start(getActivity(), data);
    }
}
