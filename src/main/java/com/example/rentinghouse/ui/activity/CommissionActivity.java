/*
 * Shows a paged list of commission records of one type, with pull-to-refresh and load-more. start
 * refuses an empty type and passes it in the intent; initData reads it back and asks for page 1.
 * getData posts the page and the type through LModule, and its callback fills mData, the list the
 * adapter is built on, and picks the data, empty or error view. The page field moves forward on
 * load-more, back to 1 on refresh or retry, and back one step when a load-more fails.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.config.MyConstants;
import com.example.rentinghouse.entity.CommissionBean;
import com.example.rentinghouse.ui.adapter.CommissionDetailedListAdapter;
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

public class CommissionActivity extends MyActivity {

    private RecyclerView recyclerView;
    private List<CommissionBean.DataDTO> mData = new ArrayList<>();
    private CommissionDetailedListAdapter mAdapter;
    private LModule module = new LModule();
    /**
     * Set in initData from the intent and sent with every page request; it stays null until then.
     */
    private String Type;
    private int page = 1;
    private VaryViewHelper viewHelper;
    private SmartRefreshLayout normalView;

    public static void start(Context context, String Type) {
        // An empty or null type opens nothing, so the screen never starts without a type to query.
        if (TextUtils.isEmpty(Type)) {
            return;
        }
        Intent intent = new Intent(context, CommissionActivity.class);
        intent.putExtra(MyConstants.TYPE, Type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_detailed;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // initViewHelper needs normalView, so the views are looked up first.
        initViewHelper();
        setRefresh();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommissionDetailedListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the pull indicator after 2000 ms even before the answer; a successful
                // answer closes it through finishRefresh in getData.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increased before the request. For example, with pages 1 and 2 shown, this asks
                // for page 3. A failed request sets it back, so the next load-more asks again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // The click listener is the retry action of the status views: it shows loading and reloads
        // page 1, replacing any rows held.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != viewHelper) {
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
        // Must run before the first getData, which sends Type with the page.
        Type = getString(MyConstants.TYPE);
        getData(true, page);
    }

    /**
     * The page parameter hides the field, so the callbacks test the page this request asked for.
     */
    private void getData(boolean isRefresh, int page) {
        module.PostUserTrans(page +"", Type,new MCallback() {
            @Override
            public void onSuccess(String result) {
                CommissionBean bean = GsonUtil.GsonToBean(result, CommissionBean.class);
                List<CommissionBean.DataDTO> data = bean.getData();
                if (null != data) {
                    // A refresh drops old rows; a load-more appends, so two pages of 10 give 20
                    // rows.
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (null != normalView) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends paging until the next refresh.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Judged on all rows, so an empty later page still leaves the data view
                        // shown.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    // A missing data list shows the error view for any page without setting the
                    // page back.
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // -202 shows the empty view only for the first page, and later pages keep their
                // rows. Other codes show the error view for a first page, and a load-more that gets
                // one sets its page back.
                if (code.equals("-202")) {
                    if (page == 1) { //等于1代表空
                        viewHelper.showEmptyView();
                    }
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    CommissionActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // A failed first page shows the error view, which offers a retry. A failed
                // load-more sets the page back, so the next load-more asks for it again.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    CommissionActivity.this.page = page - 1;
                }
            }
        });
    }
}
