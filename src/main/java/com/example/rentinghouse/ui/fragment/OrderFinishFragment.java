/*
 * Shows a paged list of orders with pull-to-refresh and load-more. initView sets up the adapter
 * over mData, the refresh and load-more listeners, and a VaryViewHelper that switches between
 * loading, data, empty and error views; initData then loads page 1. getData posts one page. On
 * success it replaces the rows (refresh) or appends them. When a later page fails, it rolls the
 * page field back so the next load-more asks for the same page again. Tapping a row opens its
 * details.
 */
package com.example.rentinghouse.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.ui.activity.OrderDetailsActivity;
import com.example.rentinghouse.ui.adapter.OrderFinishAdapter;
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

public final class OrderFinishFragment extends MyFragment<MyActivity> implements OrderFinishAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;

    /**
     * The last page requested, counting from 1. Refresh and retry reset it to 1, load-more raises
     * it before the request, and failures on later pages lower it again.
     */
    private int page = 1;
    private LModule module;
    private OrderFinishAdapter mAdapter;
    /**
     * getData clears and appends to this list and then calls notifyDataSetChanged; onItemClick
     * indexes into it by adapter position.
     */
    private List<OrderBean.Data> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;

    public static OrderFinishFragment newInstance() {
        new OrderFinishFragment().setArguments(new Bundle());
        return new OrderFinishFragment();
    }

    @Override
    protected int getLayoutId() {
        // Uses the fragment_appointment layout, so that layout must contain the recycle_view and
        // normal_view ids looked up in initView.
        return R.layout.fragment_appointment;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();
        initViewHelper();
        setRefresh();
    }

    private void setRefresh(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderFinishAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // The 2000 ms delay closes the refresh header even when no response arrives; a
                // successful response closes it sooner through finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advancing first means the request asks for the next page. If it fails, onError
                // or onFailed undoes the step.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // Tapping the helper's retry view shows loading again and reloads from page 1, replacing
        // the list.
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
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, 1);
    }

    // 获取订单列表接口
    private void getData(boolean refresh, int page){
        // The page number is sent as text, for example 3 becomes "3", together with the fixed
        // second argument "1".
        module.PostOrederLoad(page+"", "1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<OrderBean.Data> data = GsonUtil.GsonToBean(response, OrderBean.class).getData();
                // A null data field shows the error view and leaves the list and the page counter
                // untouched.
                if (data != null){
                    if (refresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // Only an empty page stops load-more with the no-more-data footer; any
                        // non-empty page, however short, keeps load-more enabled.
                        if (data.size() == 0){
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The choice between data and empty view depends on the whole list, so an
                        // empty later page still shows the rows already loaded.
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
            public void onError(String msg, String code) {
                // The page checked here is the parameter, not the field. On page 1 "-202" shows
                // the empty view and any other code the error view. On later pages "-202" leaves
                // the field incremented, and any other code gives the page back.
                if (code.equals("-202") && page == 1){
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    OrderFinishFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // Example: the field is 3 and page 3 fails, so it drops to 2 and the next
                // load-more asks for page 3 again. On page 1 the error view is shown instead.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    OrderFinishFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The tapped row's order is passed on together with the fixed "已支付" label.
        OrderBean.Data data = mData.get(position);
        OrderDetailsActivity.start(getActivity(), data, "已支付");
    }
}
