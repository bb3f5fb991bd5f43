/*
 * Lists the user's orders from LModule.PostOrederLoad page by page, with "1" as a fixed second
 * argument, and opens RepairActivity for the tapped order. The first load, pull-to-refresh and the
 * error view's retry ask for page 1 and clear the list on success, while load-more asks for the
 * next page and appends. The page field is shared by these paths and is lowered again when a
 * load-more fails. The title bar's left button closes the screen and its right button opens
 * RepairUserHistoryActivity.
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
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ChooseHouseActivity extends MyActivity implements OrderFinishAdapter.OnItemClickListener {
    private RecyclerView recyclerView;private SmartRefreshLayout normalView;
    private OrderFinishAdapter mAdapter;
    /**
     * Assigned in initView rather than at declaration, so getData needs initView to have run
     * first.
     */
    private LModule module;
    private int page = 1;
    private VaryViewHelper viewHelper;
    private TitleBar tb_home_title;
    /**
     * Handed to the adapter; the callbacks change this list in place and then call
     * notifyDataSetChanged, and onItemClick reads rows from it.
     */
    private List<OrderBean.Data> mData = new ArrayList<>();@Override
    protected int getLayoutId() {
        return R.layout.activity_choose_house;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view); tb_home_title = findViewById(R.id.tb_home_title);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();
        tb_home_title.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                startActivity(RepairUserHistoryActivity.class);
            }
        });
        // The loading view is shown here and stays until the first callback replaces it.
        initViewHelper();
        setRefresh();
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
                // Ends the header animation after a 2000 ms delay even if no answer has come; a
                // successful answer also calls finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request and passed in explicitly, since getData's
                // parameter hides the field. A failed request sets it back.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }
    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) { viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page); }
        });
        viewHelper.showLoadingView();
    }
    @Override
    protected void initData() {
        // Passes the literal 1, which matches the field's starting value.
        getData(true, 1);
    }
    /**
     * The page parameter is captured by the callbacks, so a rollback uses the page that was asked
     * for. Example: the field is 4, that load-more fails, and the field becomes 3.
     */
    private void getData(boolean refresh, int page) {
        module.PostOrederLoad(page + "", "1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                OrderBean bean = GsonUtil.GsonToBean(response, OrderBean.class);
                // Data that is null shows the error view, even when rows are already listed.
                List<OrderBean.Data> data = bean.getData(); if (data != null) {
                    // Clearing waits for a successful answer, so old rows stay visible during a
                    // reload.
                    if (refresh) {
                        mData.clear();
                    }
                    if (normalView != null) { mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page puts the footer into its no-more-data state.
                        if (data.size() == 0) { normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The choice uses the whole list: an empty later page keeps the data view
                        // while earlier rows remain.
                        if (mData.size() > 0) { viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    viewHelper.showErrorView(); }
            }
            @Override
            public void onError(String msg, String code) {
                if (code.equals("-202")) {
                    // Code -202 shows the empty view only when no rows exist. Other errors show the
                    // error view when no rows exist, and a load-more that gets one sets its page
                    // back.
                    if (mData.size() < 1) { viewHelper.showEmptyView();
                    }
                } else if (mData.size() < 1) { viewHelper.showErrorView();
                } else if (!refresh) {
                    ChooseHouseActivity.this.page = page - 1; }
            }
            @Override
            public void onFailed(ApiException e) {
                // With no rows the error view offers a retry. A failed load-more sets the page
                // back, so the next load-more asks for it again.
                if (mData.size() < 1) { viewHelper.showErrorView();
                } else if (!refresh) {
                    ChooseHouseActivity.this.page = page - 1; }
            }
        });
    }
    //点击条目获取房源，跳转到RepairActivity
    @Override
    public void onItemClick(int position) {
        // The position must index mData; the order row is passed on to RepairActivity.start.
        OrderBean.Data data = mData.get(position); RepairActivity.start(getActivity(), data);
    }
}
