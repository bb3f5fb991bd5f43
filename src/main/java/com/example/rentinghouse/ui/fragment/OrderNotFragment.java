/*
 * Shows a paged list of orders loaded through LModule.PostOrederLoad, with pull-to-refresh,
 * load-more and a retry action on the status views. getData either replaces or extends mData, the
 * list the OrderNotAdapter was built with, and picks the data, empty or error view from the
 * result. The page field is the load-more cursor: it is advanced before a load-more and stepped
 * back when that page fails. A row click opens the order details, and the cancel action deletes
 * the order on the server and removes its row.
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
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.OrderBean;
import com.example.rentinghouse.ui.activity.OrderDetailsActivity;
import com.example.rentinghouse.ui.adapter.OrderNotAdapter;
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

public final class OrderNotFragment extends MyFragment<MyActivity> implements OrderNotAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private OrderNotAdapter mAdapter;
    private LModule module;
    /**
     * Page last requested. It is changed in the callbacks through OrderNotFragment.this.page,
     * because getData's parameter of the same name hides it.
     */
    private int page = 1;
    /**
     * The list given to the adapter. getData refills it in place, and onItemClick and
     * onCancelClick index it by adapter position.
     */
    private List<OrderBean.Data> mData = new ArrayList<>();
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();
        // initViewHelper and setRefresh both use normalView, so the two lookups above must run
        // first.
        initViewHelper();
        setRefresh();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new OrderNotAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // The delayed finish closes the header even if the request fails. A successful
                // response closes it sooner.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, and the failure callbacks step it back.
                // Example: after page 2, load-more asks for 3; a failure returns the field to 2,
                // so the next attempt asks for 3 again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // Retry action of the status views. It shows the loading view and reloads page 1 in
        // refresh mode.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(),normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page);
            }
        });
        // The loading view stays up until the first response picks the next view.
        viewHelper.showLoadingView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment;
    }

    @Override
    protected void initData() {
        // No onResume override exists here, so the list reloads only through this call, a pull, a
        // retry or load-more.
        getData(true, 1);
    }

    /**
     * With refresh true the list is replaced, with false it is extended. The page parameter is
     * only a snapshot for the error branches, and the second argument is a fixed "0".
     */
    private void getData(final boolean refresh, final int page) {
        module.PostOrederLoad("" + page, "0", new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<OrderBean.Data> data = GsonUtil.GsonToBean(response, OrderBean.class).getData();
                // A null data list is treated as an error, while an empty one leads to the empty
                // or no-more-data handling.
                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (null != normalView) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends load-more. The rows already loaded stay in place.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // This checks the accumulated list, so an empty later page keeps the data
                        // view.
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
                // On page 1 a "-202" code shows the empty view and any other code the error view.
                // On later pages the rows already shown stay visible, and a code other than
                // "-202" gives the page back for the next load-more.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    OrderNotFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException error) {
                // Same page rule as onError, for failures that carry no code.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    OrderNotFragment.this.page--;
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        OrderBean.Data data = mData.get(position);
        // The whole row object and a fixed status label go to the details screen.
        OrderDetailsActivity.start(getActivity(), data, "未支付");
    }

    @Override
    public void onCancelClick(final int position) {
        // Deletes by the id from the row's getOrderHoures. The row is removed only when the body's
        // code is 200; other codes in a successful response leave the list as it is.
        module.PostOrderDel("" + mData.get(position).getOrderHoures().getId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                if (bean.getCode() == 200) {
                    toast(bean.getMessage());
                    mAdapter.remove(position);
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Only a "-200" code changes the screen, to the empty view. The list itself is not
                // cleared.
                if (code.equals("-200")) {
                    viewHelper.showEmptyView();
                }
            }

            @Override
            public void onFailed(ApiException error) {

            }
        });
    }

    public static OrderNotFragment newInstance() {
        OrderNotFragment fragment = new OrderNotFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return new OrderNotFragment();
    }

}
