/*
 * Shows a pull-to-refresh, paged list of appointments fetched through LModule.PostAppointPage with
 * "1" as its third argument, and lets a row open the phone dialer for that appointment's user.
 * initView finds the views, builds the state helper (loading, data, empty or error), then wires
 * the adapter and the refresh and load-more listeners. initData then requests page 1. Refresh and
 * retry reset the page field to 1 and replace the list. Load-more increments the field and
 * appends. A failed later page decrements the field again, so the next load-more asks for the same
 * page.
 */
package com.example.rentinghouse.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.AppointmentBean;
import com.example.rentinghouse.ui.adapter.YuYueFinishAdapter;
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

public final class AppointmentFinishFragment extends MyFragment<MyActivity> implements
        YuYueFinishAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private YuYueFinishAdapter mAdapter;
    /**
     * Refresh container around the list. Its header and footer are closed both by delayed calls in
     * the listeners and by the response handler.
     */
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    /**
     * Page number of the most recent request, starting at 1. Refresh and retry set it to 1,
     * load-more raises it before requesting, and failures on later pages lower it back.
     */
    private int page = 1;
    private LModule module;
    /**
     * The same list object is handed to the adapter, so it is cleared and filled in place and
     * never reassigned. A new list here would leave the adapter showing the old one.
     */
    private List<AppointmentBean.Data> mData = new ArrayList<>();

    public static AppointmentFinishFragment newInstance() {
        Bundle args = new Bundle();
        AppointmentFinishFragment fragment = new AppointmentFinishFragment();
        fragment.setArguments(args);
        return new AppointmentFinishFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment;
    }

    @Override
    protected void initView() {
        // getData relies on module, viewHelper and mAdapter, which are all set here, so initData
        // must run after initView.
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();

        initViewHelper();
        setRefresh();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new YuYueFinishAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // SmartRefreshLayout closes the header after 2000 ms even if no response arrives.
                // A successful response closes it earlier through finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised before the request. onError and onFailed undo this for pages
                // above 1, so a failed page 2 leaves the field at 1 and the next swipe asks for 2
                // again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // The listener given to the helper reloads from page 1 and shows the loading view. The
        // null check covers a click arriving before the helper has been assigned to the field.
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
        // The fragment starts in the loading state until the first response picks the data, empty
        // or error view.
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, 1);
    }

    private void getData(boolean clearData, int page) {
        module.PostAppointPage("0", String.valueOf(page), "1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e(TAG, "response -->> " + response);
                // A response whose data list is null goes straight to the error view without
                // touching mData.
                List<AppointmentBean.Data> list = GsonUtil.GsonToBean(response, AppointmentBean.class).getData();
                if (list != null) {
                    if (clearData) {
                        // Only refresh, retry and the first load clear the list. A load-more
                        // appends, so a page 1 of 10 rows followed by a page 2 of 10 rows gives 20
                        // rows.
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(list);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end of the data, so the footer stops offering
                        // load-more. A non-empty page only closes the footer.
                        if (list.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }

                        // The view is chosen by the total row count, not by this page. An empty
                        // page 3 after 20 rows keeps the data view, and only an empty first page
                        // shows the empty view.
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
                // page here is this call's parameter, which shadows the field. A "-202" on the
                // first page switches to the empty view and any other code to the error view; a
                // later page other than "-202" gives the page back, so the next load-more asks
                // for it again.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    AppointmentFinishFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    AppointmentFinishFragment.this.page--;
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onPhoneClick(int position) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // position indexes mData directly, which matches the adapter because both use the same
        // list. ACTION_DIAL only opens the dialer with the number filled in and does not place the
        // call.
        intent.setData(Uri.parse("tel:" + mData.get(position).getApptionUser().getUserPhone()));
        startActivity(intent);

    }
}
