/*
 * Shows a paged list of orders fetched from LModule.PostDirOrder, where pull-to-refresh reloads
 * page 1 and load-more asks for the next page. initView finds the views and creates the
 * VaryViewHelper, which starts on its loading view. It also binds the adapter to mData, and
 * initData then requests page 1. Each getData callback either replaces mData (refresh) or appends
 * to it, then switches the helper between its data, empty and error views. Tapping a row opens
 * FdDetailsActivity with that row's order.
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
 * 房管订单管理列表
 */
public class HouseBillActivity extends MyActivity implements OrderFinishAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    /**
     * The last page requested, starting at 1; refresh and the retry click reset it to 1 before
     * fetching.
     */
    private int page = 1;
    private OrderFinishAdapter mAdapter;
    private LModule module;
    /**
     * The list given to the adapter and indexed by onItemClick, so row positions refer to entries
     * of this list.
     */
    private List<OrderBean.Data> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();
        // module and viewHelper are both set here in initView, before initData calls getData,
        // whose callbacks use them.
        initViewHelper();
        setRefresh();
    }

    @Override
    protected void initData() {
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
                getData(true,page);
                // The refresh animation is told to end after 2000 ms even if no response arrives;
                // a successful response also ends it.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter advances before the request is sent, and a failed request
                // sets it back.
                page = page + 1;
                getData(false,page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // Retry action for the helper's views: it shows loading again and refetches page 1 as a
        // refresh.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) viewHelper.showLoadingView();
                page = 1;
                getData(true,page);
            }
        });
        viewHelper.showLoadingView();
    }

    /**
     * The page parameter shadows the field, and the callbacks roll the field back from this
     * parameter: a load-more of page 3 that fails sets the field to 2.
     */
    private void getData(boolean refresh,int page) {
        module.PostDirOrder(page+"","1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<OrderBean.Data> data = GsonUtil.GsonToBean(response, OrderBean.class).getData();
                LoggerUtils.e("MineBillActivity", "response --> " + response);
                if(data!= null) {
                    // A refresh clears first so page 1 replaces the list, while a load-more
                    // appends to it.
                    if(refresh) {
                        mData.clear();
                    }
                    if(normalView == null) {
                        return;
                    }
                    mData.addAll(data);
                    normalView.finishRefresh();
                    mAdapter.notifyDataSetChanged();
                    // An empty page marks the end of paging: if page 4 returns no rows, load-more
                    // stops and the rows from pages 1 to 3 stay.
                    if(data.size() == 0) {
                        normalView.finishLoadMoreWithNoMoreData();
                    } else {
                        normalView.finishLoadMore();
                    }
                    // The view is chosen by the size of the whole list, not of this page, so an
                    // empty load-more after earlier rows still shows the data view.
                    if(mData.size() > 0){
                        viewHelper.showDataView();
                    }else{
                        viewHelper.showEmptyView();
                    }
                }else{
                    // A response whose data is null shows the error view, even if rows were loaded
                    // before.
                    viewHelper.showErrorView();
                }

            }

            @Override
            public void onError(String msg, String code) {
                // Error code "-202" shows the empty view only when nothing has been loaded yet.
                // Other codes show the error view while nothing is loaded, and a load-more that
                // gets one sets its page back.
                if(code.equals("-202") && mData.size()<1){
                    viewHelper.showEmptyView();
                }else if(mData.size()<1){
                    viewHelper.showErrorView();
                }else if(!code.equals("-202") && !refresh){
                    HouseBillActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With nothing loaded the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if(mData.size()<1){
                    viewHelper.showErrorView();
                }else if(!refresh){
                    HouseBillActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mData directly, so it must match the adapter's current rows.
        OrderBean.Data data = mData.get(position);
        FdDetailsActivity.start(getActivity(), data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_bill;
    }
}
