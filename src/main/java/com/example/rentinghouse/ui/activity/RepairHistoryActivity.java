/*
 * Shows a paged list of repair records loaded through module.PostRepair, and opens
 * RepairDetailsActivity for a tapped row. initView looks up the list and refresh layout and then
 * wires the view helper and the listeners. initData requests page 1. Pull-to-refresh and the
 * helper's retry click reset page to 1 and replace mData, while load-more appends the next page.
 * The listeners and the request callback share the page field and mData, and every callback ends
 * by switching the helper to the data, empty or error view.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.RepairHistoryBean;
import com.example.rentinghouse.ui.adapter.RepairHistoryAdapter;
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

public class RepairHistoryActivity extends MyActivity implements RepairHistoryAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private RepairHistoryAdapter mAdapter;
    private LModule module = new LModule();
    /**
     * Page number that load-more advances from. Refresh and retry reset it to 1, and a failed
     * load-more lowers it by one.
     */
    private int page = 1;
    /**
     * Passed to the adapter in setRefresh and never reassigned. Responses clear and fill this same
     * list and then notify the adapter.
     */
    private List<RepairHistoryBean.DataDTO> mData = new ArrayList<>();;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_history;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module =new LModule();
        initViewHelper();
        // Runs after the lookups above, since setRefresh and initViewHelper use recyclerView and
        // normalView.
        setRefresh();
    }
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RepairHistoryAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // 刷新
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // finishRefresh(2000) ends the header animation after a fixed delay, whether or
                // not the request has returned. onSuccess also ends it when data arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        // 加载更多
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. A failed request sets it back, so the next
                // load-more asks for the same page again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }
    private void initViewHelper() {
        // The listener is the retry action offered by the helper's error and empty views. It shows
        // loading and reloads page 1 as a refresh.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) viewHelper.showLoadingView();
                page = 1;
                getData(true, page);
            }
        });
        // Loading stays visible until a response switches to the data, empty or error view.
        viewHelper.showLoadingView();
    }
    @Override
    protected void initData() {
        // The first load passes 1 directly, matching the field's starting value.
        getData(true,1);
    }

    /**
     * When refresh is true, mData is replaced; when false, mData is appended to. Inside the callback,
     * page is this argument, not the field.
     */
    private void getData(boolean refresh, int page) {
        // The page goes out as a string, so page 3 is sent as "3".
        module.PostRepair(""+page,new MCallback() {
            @Override
            public void onSuccess(String s) {
                RepairHistoryBean repairHistoryBean = GsonUtil.GsonToBean(s, RepairHistoryBean.class);
                List<RepairHistoryBean.DataDTO> data = repairHistoryBean.getData();
                // A response without a data list shows the error view for any page, even a
                // load-more. onError and onFailed do that only for page 1.
                if (data!=null){
                    if (refresh){
                        // Clearing only on refresh lets a load-more keep the rows already shown.
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end of the list, so the footer stops offering
                        // load-more. For example, a load-more that returns 0 rows after 20 keeps
                        // the 20 and shows the data view.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The choice of view depends on the whole list, not this page, so only a
                        // refresh that returns 0 rows shows the empty view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }

                    }
                }else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Code "-202" shows the empty view, and only for the first page. Other codes show
                // the error view for a first page, and a load-more that gets one sets its page
                // back.
                if (code.equals("-202")){
                    if (page==1) viewHelper.showEmptyView();
                } else if (page==1) {
                    viewHelper.showErrorView();
                } else {
                    RepairHistoryActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // A failed first page shows the error view, which offers a retry. A failed
                // load-more sets the page back, so the next load-more asks for it again.
                if (page==1) viewHelper.showErrorView();
                else RepairHistoryActivity.this.page = page - 1;
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position is an index into mData, the list handed to the adapter.
        RepairHistoryBean.DataDTO dataDTO = mData.get(position);
        RepairDetailsActivity.start(getActivity(),dataDTO);
    }
}
