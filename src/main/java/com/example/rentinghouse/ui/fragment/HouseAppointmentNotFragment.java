/*
 * Shows a paged list of appointments in a pull-to-refresh list and lets the user cancel one or
 * dial the phone number on it. initView wires the views and the VaryViewHelper, which starts on
 * its loading view, and initData then asks for page 1. Refresh, load-more and the helper's retry
 * button all go through getData, which posts the saved "TypeS" value, the page and "0" to LModule.
 * Its callback fills the shared mData list, tells the adapter, and picks the data, empty or error
 * view. The page field is raised before a load-more request and lowered again if that request
 * fails.
 */
package com.example.rentinghouse.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.AppointmentBean;
import com.example.rentinghouse.ui.adapter.SubscribeManageAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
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

public final class HouseAppointmentNotFragment extends MyFragment<MyActivity> implements SubscribeManageAdapter.OnItemClickListener {

    public static HouseAppointmentNotFragment newInstance() {
        HouseAppointmentNotFragment fragment = new HouseAppointmentNotFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private RecyclerView recyclerView;
    private SubscribeManageAdapter mAdapter;

    private SmartRefreshLayout normalView;
    /**
     * Number of the last page asked for: set to 1 by a refresh or retry, and raised by one for
     * each load-more.
     */
    private int page = 1;
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();
    /**
     * Rows shown by the adapter. getData clears or extends this list in place, and onCancelClick
     * and onPhoneClick read rows from it by adapter position.
     */
    private List<AppointmentBean.Data> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_appointment;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        initViewHelper();
        setRefresh();
    }

    @Override
    protected void initData() {
        getData(true, 1);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SubscribeManageAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over at page 1 with clearData true, so rows from later pages
                // are dropped.
                page = 1;
                getData(true, page);
                // Closes the refresh animation after 2000 ms whatever the request's outcome. A
                // response with a data list also calls finishRefresh itself.
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is raised before the request. For example, after page 2 has loaded,
                // load-more asks for page 3, and if page 3 fails the callbacks bring the field
                // back to 2.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // This click listener is the helper's retry action: it shows the loading view again and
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
        // The loading view stays up until the first response from getData picks another view.
        viewHelper.showLoadingView();
    }


    /**
     * clearData true clears mData before adding the page, false appends. The page number is sent
     * as a string, for example page 3 is sent as "3".
     */
    private void getData(boolean clearData, int page) {
        module.PostAppointPage(SPUtils.getInstance().getString("TypeS"), "" + page, "0", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e(TAG, "response -->> " + response);
                AppointmentBean bean = GsonUtil.GsonToBean(response, AppointmentBean.class);
                List<AppointmentBean.Data> appointmentList = bean.getData();
                if (appointmentList != null) {
                    if (clearData) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(appointmentList);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end, so the footer stops offering load-more. Any
                        // non-empty page keeps load-more open.
                        if (appointmentList.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The view is chosen by the whole list, not by this page: an empty page 3
                        // after two full pages still shows the data view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    // A response whose data list is null shows the error view, whatever the page.
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                //-202 暂无数据
                if (code.equals("-202")) {
                    // Here page is the method parameter, the page that was asked for, not the
                    // field. For a later page that returns -202, no view changes and the field is
                    // not lowered.
                    if (page == 1) {
                        viewHelper.showEmptyView();
                    }
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    // A later page that failed is given back, so the next load-more asks for it
                    // again.
                    HouseAppointmentNotFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // Network or parsing failures follow the same rule: page 1 shows the error view,
                // and a later page gives its number back.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    HouseAppointmentNotFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onCancelClick(int position) {
        // The appointment id is read from the row at this position and sent as a string.
        module.PostAppoint("" + mData.get(position).getApptionUser().getApptionId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e("shan ", "response " + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a Code of "200" shows the server's Message and removes the row. Other
                    // codes leave the list as it is, and a JSONException here is only printed.
                    String code = object.getString("Code");
                    if (code.equals("200")) {
                        String message = object.getString("Message");
                        toast(message);
                        mAdapter.remove(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg, String code) {
                viewHelper.showEmptyView();
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    @Override
    public void onPhoneClick(int position) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves it to the user to
        // place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mData.get(position).getApptionUser().getUserPhone());
        intent.setData(data);
        startActivity(intent);
    }
}
