/*
 * Shows a paged, pull-to-refresh list of appointments fetched with PostAppointPage, passing the
 * stored TypeS value, the page number and "1". The refresh, load-more and retry handlers drive the
 * shared page counter and mData list. getData replaces mData on refresh, appends to it on
 * load-more and has VaryViewHelper switch between loading, data, empty and error views. Tapping a
 * row opens the house details, and tapping its phone opens the dialer.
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
import com.example.rentinghouse.ui.activity.HouseDetailsActivity;
import com.example.rentinghouse.ui.adapter.SubscribeFinManageAdapter;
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

public final class  HouseAppointmentFinishFragment extends MyFragment<MyActivity>
                                        implements SubscribeFinManageAdapter.OnItemClickListener{
    /**
     * 1-based number of the last requested page. After a failed load-more it is stepped back, so
     * the next load-more asks for the same page again.
     */
    private int page = 1;
    private LModule module = new LModule();
    private RecyclerView recyclerView;
    private SubscribeFinManageAdapter mAdapter;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    /**
     * Passed to the adapter in setRefresh; getData edits it in place and then calls
     * notifyDataSetChanged.
     */
    private List<AppointmentBean.Data> mData = new ArrayList<>();
    public static HouseAppointmentFinishFragment newInstance() {
        HouseAppointmentFinishFragment  fragment = new HouseAppointmentFinishFragment();
        fragment.setArguments(new Bundle());
        return new HouseAppointmentFinishFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_appointment;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // The view helper is built before the listeners and shows the loading view until the first
        // getData result.
        initViewHelper();
        setRefresh();
    }

    private void setRefresh(){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SubscribeFinManageAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh resets to page 1 and asks getData to clear the list; the spinner is
                // closed after 2 s whether or not a response has arrived.
                page = 1;
                getData(true,page);
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more increments the page before requesting, e.g. from 1 to 2, and a failed
                // load steps it back.
                page++;
                getData(false,page);
                refreshLayout.finishLoadMore(1000);

            }
        });
    }

    private void initViewHelper(){
        // The retry click shows loading again and reloads page 1 from scratch.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null)
                    viewHelper.showLoadingView();
                page = 1;
                getData(true,page);
            }
        });

        viewHelper.showLoadingView();
    }


    @Override
    protected void initData() {
        getData(true,1);
    }

    //预约看房
    private void getData(boolean isRefresh,int page) {
        module.PostAppointPage(SPUtils.getInstance().getString("TypeS"),page + "","1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e(TAG,"response -->> " + response);
                List<AppointmentBean.Data> list = GsonUtil.GsonToBean(response, AppointmentBean.class).getData();
                // A null list counts as an error. An empty list after a refresh shows the empty
                // view, and an empty page ends load-more.
                if (list != null){
                    if (isRefresh) {
                        mData.clear();
                    }
                    // Stops when the layout is already gone; by this point mData may already have
                    // been cleared for a refresh.
                    if (normalView == null)
                        return;
                    mData.addAll(list);
                    normalView.finishRefresh();
                    mAdapter.notifyDataSetChanged();
                    // Example: a load-more returning 0 items marks no more data, so further
                    // load-more gestures stop.
                    if (list.size()==0){
                        normalView.finishLoadMoreWithNoMoreData();
                    }else {
                        normalView.finishLoadMore();
                    }
                    if (mData.size() > 0) {
                        viewHelper.showDataView();
                    } else {
                        viewHelper.showEmptyView();
                    }
                }else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Code "-202" shows the empty view only for the first page. Other codes show the
                // error view on the first page and give a later page back for the next load-more.
                if (code.equals("-202")){
                    if (page == 1)
                        viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    HouseAppointmentFinishFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    HouseAppointmentFinishFragment.this.page--;
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // Opens details with the house source id, lease type name and lease type, the same
        // three-argument form HomeFragment uses for clipboard links.
        AppointmentBean.Data.HourseInfo house = mData.get(position).getHourseInfo();
        HouseDetailsActivity.start(getActivity(), "" + house.getSourceId(), house.getLeaseTypeName(), "" + house.getLeaseType());
    }

    @Override
    public void onPhoneClick(int position) {
        // ACTION_DIAL only fills in the dialer with the user's number and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mData.get(position).getApptionUser().getUserPhone()));
        startActivity(intent);

    }
}
