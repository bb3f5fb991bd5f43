/*
 * Shows a pull-to-refresh, paged list of appointments fetched through LModule.PostAppointPage with
 * "0" as its third argument. From a row, the user can dial the appointment user's phone or cancel
 * the appointment. initView builds the state helper (loading, data, empty or error) and the
 * adapter with its listeners, and initData loads page 1. The page field is reset to 1 on refresh
 * or retry, raised on load-more and lowered again when a later page fails. mData is the list the
 * adapter shows, so every change goes through it in place. A cancel sends PostAppointDel with the
 * row's appointment id and removes the row through the adapter only when the response's "Code" is
 * "200".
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
import com.example.rentinghouse.ui.adapter.YuYueNotAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public final class AppointmentNotFragment extends MyFragment<MyActivity> implements
        YuYueNotAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private YuYueNotAdapter mAdapter;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    /**
     * Page number of the latest request, 1-based. Load-more raises it first, and failures on pages
     * above 1 lower it back so the same page is requested again.
     */
    private int page = 1;
    private LModule module;
    /**
     * Shared with the adapter and never reassigned. The adapter reads this exact list, so clearing
     * and appending here is what it displays.
     */
    private List<AppointmentBean.Data> mData = new ArrayList<>();

    public static AppointmentNotFragment newInstance() {
        Bundle args = new Bundle();
        AppointmentNotFragment fragment = new AppointmentNotFragment();
        fragment.setArguments(args);
        return new AppointmentNotFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // module, viewHelper and mAdapter are created here and used by getData and onCancelClick,
        // so initView has to precede initData and any click.
        module = new LModule();

        initViewHelper();
        setRefresh();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new YuYueNotAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // The refresh header closes after 2000 ms at the latest. A successful response
                // closes it sooner via finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // The click listener acts as a retry: it shows loading again and reloads page 1 with the
        // list cleared. The null check covers a click before the field is assigned.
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
        // Loading is shown until the first response picks the data, empty or error view.
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, 1);
    }

    @Override
    public void onPhoneClick(int position) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Uses the row's position in mData, the same list the adapter draws. The dialer opens with
        // the number prefilled and the user still places the call.
        intent.setData(Uri.parse("tel:" + mData.get(position).getApptionUser().getUserPhone()));
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {

    }

    private void getData(boolean clearData, int page) {
        module.PostAppointPage("0", String.valueOf(page), "0", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e(TAG, "response -->> " + response);
                // GsonToBean parses the whole body. A null data list leaves mData unchanged and
                // shows the error view.
                List<AppointmentBean.Data> list = GsonUtil.GsonToBean(response, AppointmentBean.class).getData();
                if (list != null) {
                    if (clearData) {
                        // Clearing happens only for refresh, retry and the first load. Load-more
                        // appends: 10 rows plus a page of 5 gives 15.
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(list);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // A page with no rows tells the footer there is no more data. Otherwise
                        // the footer just closes.
                        if (list.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }

                        // The total row count decides the view, so an empty later page after
                        // existing rows still shows the data view.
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
                // later page other than "-202" gives the page back for the next load-more.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    AppointmentNotFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    AppointmentNotFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onCancelClick(int position) {
        // The appointment id is read from mData at the clicked position when the request is sent.
        // The same position is used later to remove the row.
        module.PostAppointDel("" + mData.get(position).getApptionUser().getApptionId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e("shan ", "response " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "Code" or "Message" is missing. The
                    // catch below then only prints it and the row stays.
                    String code = jsonObject.getString("Code");
                    if (code.equals("200")) {
                        String Message = jsonObject.getString("Message");
                        toast(Message);
                        // The row is removed only on "200", with the response's Message shown as a
                        // toast. Other codes change nothing on screen.
                        mAdapter.remove(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // A delete that returns an error code switches the whole screen to the empty view,
                // while onFailed below leaves the screen as it is.
                viewHelper.showEmptyView();
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }
}
