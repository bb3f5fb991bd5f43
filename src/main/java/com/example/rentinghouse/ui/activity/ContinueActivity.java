/*
 * Lists entries fetched page by page through module.PostLandlordRAR and lets the user agree to or
 * decline each one. setRefresh binds mData to ContinueAdapter and hooks pull-to-refresh and
 * load-more to getData. initViewHelper wraps the list in loading, empty and error views whose
 * retry reloads page 1. getData either replaces or extends mData and picks the view to show,
 * sharing the page counter with the listeners. Agree and decline both go through getRar, which
 * sends the row's id and amount with state "6" or "5" and, on success, reloads from page 1.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.action.SingleClick;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.dialog.RefuseDialog;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.ContinueBean;
import com.example.rentinghouse.ui.adapter.ContinueAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class  ContinueActivity extends MyActivity implements ContinueAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private ContinueAdapter mAdapter;
    /**
     * Shared with ContinueAdapter: getData clears and fills this same list and then notifies the
     * adapter, so the field must not be given a new list.
     */
    private List<ContinueBean.Data> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();
    /**
     * One-based page counter. Refresh and retry reset it to 1, and load-more advances it before
     * sending. onError and onFailed take a load-more's advance back.
     */
    private int page = 1;

    /**
     * Sends amounts with exactly two decimals and a point whatever the device's locale, e.g.
     * "1200" becomes "1200.00" and "99.5" becomes "99.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_continue;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // setRefresh runs first because it creates mAdapter, which getData's success callback
        // notifies.
        setRefresh();
        initViewHelper();
    }

    @Override
    protected void initData() {
        getData(true, page);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContinueAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the header after 2000 ms even with no response yet; onSuccess also closes
                // it when data comes back.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request: on page 3 a load-more asks for page 4, and
                // if that fails onError or onFailed puts it back to 3, so the next pull retries
                // page 4.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // Retry from the error view starts over at page 1 and replaces the list.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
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

    /**
     * isRefresh chooses between replacing and extending mData. The page parameter shadows the
     * field, so the callbacks roll the counter back through ContinueActivity.this.page.
     */
    private void getData(boolean isRefresh, int page) {

        // The page goes out as a decimal string, e.g. 2 as "2", next to the fixed argument "0".
        module.PostLandlordRAR(page + "", "0", new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<ContinueBean.Data> data = GsonUtil.GsonToBean(response, ContinueBean.class).getData();
                // A response with no data list shows the error view and leaves mData as it was.
                if (data != null) {
                    if (isRefresh) {
                        // Only a refresh clears, so a load-more appends its page after the items
                        // already shown.
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        //隐藏刷新
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends paging: if page 3 was the last, a load-more for page
                        // 4 gets 0 items and the footer switches to no more data.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The whole list decides the view, not this page, so an empty load-more
                        // keeps the data view while earlier items remain.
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
                // While nothing is listed, "-202" shows the empty view and any other code the
                // error view. With items already shown the current view stays. A failed
                // load-more takes back the page it advanced, so the page is asked again.
                if (code.equals("-202") && mData.size() < 1) {
                    viewHelper.showEmptyView();
                } else if (mData.size() < 1) {
                    viewHelper.showErrorView();
                }
                if (!isRefresh) {
                    ContinueActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // As in onError: the error view while nothing is listed, the page taken back
                // after a load-more.
                if (mData.size() < 1) {
                    viewHelper.showErrorView();
                }
                if (!isRefresh) {
                    ContinueActivity.this.page--;
                }
            }
        });

    }


    //同意
    @SingleClick
    @Override
    public void onAgreeClick(int position) {
        // Agree sends the row's id, its amount formatted to two decimals through BigDecimal, state
        // "6" and empty remarks.
        getRar("0", mData.get(position).getId() + "",
                format.format(new BigDecimal(mData.get(position).getAmount())),
                "6", "");
    }

    //驳回
    @SingleClick
    @Override
    public void onDeclineClick(int position) {
        // Decline sends nothing until the dialog's confirm callback fires. It then passes the
        // typed remarks with state "5" and the same id and formatted amount as agree.
        new RefuseDialog.Builder(getActivity())
                // 设置回调监听
                .setListener(new RefuseDialog.OnListener() {
                    @Override
                    public void onConfirm(String Remarks) {
                       LoggerUtils.e("Remarks-->  "+Remarks);
                        getRar("0", mData.get(position).getId() + "",
                                format.format(new BigDecimal(mData.get(position).getAmount())),
                                "5", Remarks);
                    }
                }).show();
    }


    /**
     * Sends the change for one entry. On success it shows the server's message and reloads from
     * page 1 so the list is rebuilt; on error it shows msg.
     */
    private void getRar(String DataType, String Id, String Amount, String State, String Remarks) {

        module.PutRAR(DataType, Id, Amount, State, Remarks, new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                page = 1;
                getData(true, page);
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

}
