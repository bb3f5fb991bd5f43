/*
 * Shows a paged list of team members from LModule.PostUserTeam, with pull-to-refresh and
 * load-more, and opens CommissionDetailedActivity for a tapped row. initView wires the
 * RecyclerView, the refresh layout and a VaryViewHelper whose loading, empty, error and data views
 * wrap the list; initData then asks for page 1. Every request goes through getData, which replaces
 * or extends mData and picks the helper view from the result. The page field holds the last page
 * asked for.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.PartnerListBean;
import com.example.rentinghouse.ui.adapter.PartnerListAdapter;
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

public class PartnerListActivity extends MyActivity implements PartnerListAdapter.OnItemClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner_list;
    }

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private PartnerListAdapter mAdapter;
    /**
     * The adapter receives this same list, so getData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<PartnerListBean.DataDTO> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);

        // initViewHelper runs first so viewHelper exists before setRefresh's listeners can start a
        // request.
        initViewHelper();
        setRefresh();
    }

    /**
     * Last page asked for: 1 after a refresh or retry, raised by each load-more.
     */
    private int page = 1;

    private void setRefresh() {


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PartnerListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // The 2000 ms delay ends the spinner even when no reply comes; onSuccess also
                // calls finishRefresh itself.
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A failed request sets the page back, so the next load-more asks for it again.
                page++;
                getData(false, page);
                // The same fallback for load-more, after 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // The click listener given to the helper shows the loading view and reloads page 1,
        // resetting the field so a later load-more asks for page 2.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, 1);
            }
        });
        // The loading view stays until the first reply picks the data, empty or error view.
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, 1);
    }

    /**
     * When refresh is true the list is replaced (first load, refresh, retry); when false a page is
     * appended. The page parameter shadows the field.
     */
    private void getData(boolean refresh, int page) {
        // The page goes as a string. The callbacks read this call's refresh and page arguments, so
        // each reply acts on the page it asked for.
        module.PostUserTeam("" + page, new MCallback() {
            @Override
            public void onSuccess(String response) {
                PartnerListBean bean = GsonUtil.GsonToBean(response, PartnerListBean.class);
                List<PartnerListBean.DataDTO> data = bean.getData();
                // A null list shows the error view even when rows are already loaded, while an
                // empty list counts as the end of the data.
                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }

                    // Rows are added only while normalView is set; because the adapter shares
                    // mData, notifyDataSetChanged is what makes the new rows appear.
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page tells the layout there is no more data, e.g. page 4
                        // returning 0 items stops further load-more.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }

                        // The data or empty view is chosen from the whole list, so an empty later
                        // page keeps the rows already shown.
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
                // "-202" shows the empty view only when nothing is loaded yet, so rows already
                // shown are kept. Other codes show the error view while nothing is loaded, and a
                // load-more that gets one sets its page back.
                if (code.equals("-202")) {
                    if (mData.size() < 1) {
                        viewHelper.showEmptyView();
                    }
                } else if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!refresh) {
                    PartnerListActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With nothing loaded the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!refresh) {
                    PartnerListActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mData, the same list the adapter shows, and the user id is passed as a
        // string.
        CommissionDetailedActivity.start(getActivity(), mData.get(position).getUserId() + "");
    }
}
