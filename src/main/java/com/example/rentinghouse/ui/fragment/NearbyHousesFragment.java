/*
 * Shows a paged list of houses near the user, fetched through LModule.HouseLat with coordinates
 * that arrive in a BusHomeEvent on the EventBus. Every fetch goes through getData, whose refresh
 * flag decides whether mData, the list handed to the HomeLatAdapter, is replaced or extended
 * before the adapter is told to redraw. The page field is the load-more cursor. It is reset to 1
 * by a new location, a resume, a pull-to-refresh or the retry click, advanced by load-more, and
 * stepped back when a later page fails. VaryViewHelper switches the area between the loading,
 * data, empty and error views, and the adapter's callbacks open house details or toggle a
 * favourite.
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
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.event.BusHomeEvent;
import com.example.rentinghouse.ui.activity.HouseDetailsActivity;
import com.example.rentinghouse.ui.activity.LoginActivity;
import com.example.rentinghouse.ui.adapter.HomeLatAdapter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NearbyHousesFragment extends MyFragment<MyActivity> implements HomeLatAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private HomeLatAdapter mAdapter;
    private LModule module;
    /**
     * Page last requested. The getData callbacks change it through NearbyHousesFragment.this.page,
     * because getData's parameter of the same name hides it.
     */
    private int page = 1;
    /**
     * This is the list given to the adapter in setRefresh. getData clears and refills this same
     * instance rather than replacing it, and the click handlers index it by adapter position.
     */
    private List<HouseLatBean.Data> mData = new ArrayList<>();
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    /**
     * Set only in onHomeEvent. They are turned into text with "" + before being sent.
     */
    private String UserLatitude,UserLongitude;
    /**
     * Passed as the distance argument of every HouseLat request.
     */
    private String Distance = "1000";

    public static NearbyHousesFragment newInstance() {
        NearbyHousesFragment fragment = new NearbyHousesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return new NearbyHousesFragment();
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so location events reach the fragment for
        // that whole span.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        module = new LModule();
        initViewHelper();
        setRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(BusHomeEvent event) {
        LoggerUtils.e(TAG, "收到消息 ：" + event.getLatitude());
        LoggerUtils.e(TAG, "收到消息 ：" + event.getLongitude());
        UserLongitude = event.getLongitude();
        UserLatitude = event.getLatitude();
        getData(true, page = 1);
    }


    private void initViewHelper() {
        // The helper's retry action. It shows the loading view again and reloads page 1 in refresh
        // mode.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(),normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, 1);
            }
        });
        // The loading view stays until the first getData callback swaps in the data, empty or
        // error view.
        viewHelper.showLoadingView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    protected void initData() {
        // First load. onResume also asks for page 1 in refresh mode each time the fragment
        // resumes.
        getData(true, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment drops the pages already loaded and starts again from page 1.
        getData(true, page = 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HomeLatAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        // The fragment itself receives the row and favourite clicks, which index mData by
        // position.
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, and onError or onFailed step it back if
                // that page fails. Example: with 2 pages loaded, load-more asks for 3; a network
                // failure returns the field to 2, so the next load-more asks for 3 again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * With refresh true the list is replaced, with false it is extended. The page parameter is a
     * snapshot used only to pick the error handling. Longitude is passed before latitude, and the
     * fourth argument is a fixed "0".
     */
    private void getData(final boolean refresh, final int page) {
        module.HouseLat("" + UserLongitude, "" + UserLatitude, Distance, "0", "" + page, new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<HouseLatBean.Data> data = GsonUtil.GsonToBean(response, HouseLatBean.class).getData();
                // A null data list counts as an error, while an empty list goes on to the empty or
                // no-more-data handling.
                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (null != normalView) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end of the list, so the footer stops offering
                        // load-more. Example: 2 full pages followed by page 3 with 0 items keeps
                        // the 2 pages and ends loading.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The view is chosen from the whole accumulated list, so an empty later
                        // page still leaves the data view showing.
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
                // On page 1 "-202" shows the empty view and any other code the error view. A later
                // page with a code other than "-202" is given back for the next load-more.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    NearbyHousesFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException error) {
                // Transport failures follow the page rule with no code. Page 1 shows the error
                // view, and a later page gives its number back.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    NearbyHousesFragment.this.page--;
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // The lease type is sent as text along with its name and the source id.
        HouseDetailsActivity.start(getActivity(), mData.get(position).getSourceId(),
                mData.get(position).getLeaseTypeName(),"" + mData.get(position).getLeaseType());
    }

    @Override
    public void onCoullectionClick(final int position) {

        // With an empty stored token the user is sent to login and no request is made.
        if (SPUtils.getInstance().getString("Token").equals("")) {

            startActivity(LoginActivity.class);

        } else {

            // A flag of 0 sends an add request and a flag of 1 a delete request. Any other value
            // leaves the click without effect.
            if (mData.get(position).getAboutUser().getCoullection() == 0) {
                //添加收藏
                getCoullection(position);
            }
            if (mData.get(position).getAboutUser().getCoullection() == 1) {
                //取消收藏
                setPostColDel(position);
            }
        }
    }

    private void setPostColDel(final int position) {
        // Deletes by the stored collection id. On success the row's flag and id are reset to 0 and
        // the whole list is redrawn. Errors and failures change nothing, so the row keeps its
        // earlier state.
        module.PostColDel("" + mData.get(position).getAboutUser().getCoullectionId(),
                new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                        toast(bean.getMessage());
                        mData.get(position).getAboutUser().setCoullection(0);
                        mData.get(position).getAboutUser().setCoullectionId(0);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg, String code) {

                    }

                    @Override
                    public void onFailed(ApiException error) {

                    }
                });
    }

    private void getCoullection(final int position) {
        // Adds by source id and lease type. On success the id returned in the response's data
        // field is stored, so a later delete can refer to it.
        module.PostCollectionAdd(mData.get(position).getSourceId(), "" + mData.get(position).getLeaseType()
                , new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoggerUtils.e(" fragment ", "response --> " + response);
                        BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                        toast(bean.getMessage());
                        mData.get(position).getAboutUser().setCoullection(1);
                        mData.get(position).getAboutUser().setCoullectionId(bean.getData());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg, String code) {

                    }

                    @Override
                    public void onFailed(ApiException error) {

                    }
                });
    }

}
