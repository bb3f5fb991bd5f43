/*
 * Shows a paged list of recommended houses fetched through LModule.HouseLat, using the coordinates
 * stored in SPUtils under "Latitude" and "Longitude". getData replaces or extends mData, the list
 * the HomeLatAdapter was built with, and switches the VaryViewHelper between the data, empty and
 * error views. The page field is the load-more cursor: it is reset to 1 by a resume, a
 * pull-to-refresh or the retry click, advanced by load-more, and stepped back when a later page
 * fails. A row click opens the house details. The favourite button adds or deletes a collection
 * entry once a token is stored, and opens login otherwise.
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

public final class RecommendedHousesFragment extends MyFragment<MyActivity> implements HomeLatAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private HomeLatAdapter mAdapter;
    private LModule module;
    /**
     * Page last requested. It is changed in the callbacks through
     * RecommendedHousesFragment.this.page, because getData's parameter of the same name hides it.
     */
    private int page = 1;
    /**
     * Final, so the adapter and getData always work on this one instance. It is cleared and
     * refilled in place.
     */
    private final List<HouseLatBean.Data> mData = new ArrayList<>();
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private String UserLatitude,UserLongitude;
    /**
     * Passed as the distance argument of every HouseLat request.
     */
    private String Distance = "1000";

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    public static RecommendedHousesFragment newInstance() {
        RecommendedHousesFragment fragment = new RecommendedHousesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return new RecommendedHousesFragment();
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // Read once when the view is created and written to the log.
        UserLatitude = SPUtils.getInstance().getString("Latitude");
        UserLongitude = SPUtils.getInstance().getString("Longitude");
        LoggerUtils.e("RecommendedHousesFragment","UserLatitude --> "+UserLatitude+"UserLongitude --> "+UserLongitude);
        module = new LModule();
        initViewHelper();
        setRefresh();
    }

    private void initViewHelper() {
        // Retry action. It shows the loading view and reloads page 1 in refresh mode.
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
        // The loading view stays until the first response picks the data, empty or error view.
        viewHelper.showLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops the pages already loaded; page = 1 resets the field and passes 1 at
        // once.
        getData(true, page = 1);
    }

    @Override
    protected void initData() {
        // First load. onResume also asks for page 1 each time the fragment resumes.
        getData(true, 1);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HomeLatAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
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
                // The page advances before the request, and the failure callbacks step it back.
                // Example: after page 2, load-more asks for 3; a failure returns the field to 2,
                // so the next attempt asks for 3 again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * With refresh true the list is replaced, with false it is extended. The page parameter is
     * only a snapshot used to pick the error handling.
     */
    private void getData(final boolean refresh, final int page) {
        // The coordinates are read from SPUtils on every request, longitude first, so newly stored
        // values apply to the next load. The fourth argument is a fixed "1".
        module.HouseLat("" + SPUtils.getInstance().getString("Longitude"),
                "" + SPUtils.getInstance().getString("Latitude"), Distance,"1","" + page, new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<HouseLatBean.Data> data = GsonUtil.GsonToBean(response, HouseLatBean.class).getData();
                // A null data list is an error, while an empty one goes on to the end-of-list and
                // empty-view checks.
                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (null != normalView) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end, so load-more stops being offered. The rows
                        // already shown stay in place.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // This checks the whole accumulated list, so an empty later page keeps the
                        // data view.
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
                    RecommendedHousesFragment.this.page--;
                }
                // The server message is shown for every error code, including "-202" on page 1.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException error) {
                // Failures without a code follow the page rule: page 1 shows the error view, and a
                // later page gives its number back.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    RecommendedHousesFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        LoggerUtils.e(TAG, "点击了 --->" + position);
        LoggerUtils.e(TAG, "SourceId --->" + mData.get(position).getSourceId()+"   LeaseTypeName --->"
                + mData.get(position).getLeaseTypeName());
        // The lease type is sent as text along with its name and the source id.
        HouseDetailsActivity.start(getActivity(), mData.get(position).getSourceId(),
                mData.get(position).getLeaseTypeName(),"" + mData.get(position).getLeaseType());
    }

    @Override
    public void onCoullectionClick(final int position) {

        // With an empty stored token the user goes to login and no request is sent.
        if (SPUtils.getInstance().getString("Token").equals("")) {

            startActivity(LoginActivity.class);

        } else {

            // A flag of 0 sends an add request and a flag of 1 a delete request. Any other value
            // does nothing.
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
        // the list is redrawn. Errors and failures leave the row unchanged.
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
        // field is stored, so the next toggle can delete it.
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
