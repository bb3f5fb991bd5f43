/*
 * Shows the user's collected houses as a paged list with pull-to-refresh and load-more, and lets
 * the user delete one entry or all of them. initView wires the title bar, the status views and the
 * list, then initData asks for page 1. getData sends the page to LModule, and its callback fills
 * mData, the list the adapter is built on, and picks the data, empty or error view. Item taps open
 * the house details. Delete taps and the title bar's right button send delete requests and, on
 * success, drop the rows through the adapter.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.ui.adapter.CollectionHouseAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏房源
 */
public class CollectionHouseActivity extends MyActivity implements CollectionHouseAdapter.OnItemClickListener {

    private TitleBar tbHomeTitle;
    private RecyclerView recyclerView;
    private CollectionHouseAdapter mAdapter;
    private LModule module;
    /**
     * Last requested page, starting at 1. A refresh or retry resets it to 1, and each load-more
     * increases it before the request is sent and sets it back if the request fails.
     */
    private int page = 1;
    private VaryViewHelper viewHelper;
    private SmartRefreshLayout normalView;
    /**
     * Handed to the adapter in setRefresh; getData clears or appends to this list and then calls
     * notifyDataSetChanged so the list view matches it.
     */
    private List<HouseLatBean.Data> mData = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_house;
    }

    @Override
    protected void initView() {
        // initViewHelper and setRefresh below use these views, so they must be looked up first.
        recyclerView = findViewById(R.id.recycle_view);
        tbHomeTitle = findViewById(R.id.tb_home_title);
        normalView = findViewById(R.id.normal_view);
        tbHomeTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Sends the delete-all request straight away; no confirmation step sits in
                // between.
                setPostColDelAll();
            }
        });
        module = new LModule();
        initViewHelper();
        setRefresh();
    }

    private void initViewHelper() {
        // The click listener is the retry action of the status views: it shows loading again and
        // reloads from page 1, replacing any rows held.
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
        // Stays on the loading view until the first getData callback picks the data, empty or
        // error view.
        viewHelper.showLoadingView();
    }
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CollectionHouseAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the pull indicator after 2000 ms even if no answer has come; a successful
                // answer closes it sooner through finishRefresh in getData.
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
    @Override
    protected void initData() {
        // page is still 1 here, so the first request is a refresh of page 1.
        getData(true, page);
    }

    /**
     * The page parameter hides the field, so the callbacks test the page this request asked for,
     * not whatever the field holds when the answer arrives.
     */
    private void getData(boolean isRefresh, int page) {
        module.PostCollectionLoad(page + "", new MCallback() {
            @Override
            public void onSuccess(String result) {
                HouseLatBean bean = GsonUtil.GsonToBean(result, HouseLatBean.class);
                List<HouseLatBean.Data> data = bean.getData();
                if (null != data) {
                    // Only a refresh or retry drops the old rows; a load-more appends to them, so
                    // pages 1 and 2 of 10 rows each give 20 rows.
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (null != normalView) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page ends paging: the layout stops offering load-more until a
                        // refresh.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Judged on the whole list, not this page: an empty page 3 after 20 rows
                        // still shows the data view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    // A missing data list shows the error view for any page, and the page counter
                    // is not set back here.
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
                    CollectionHouseActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // A failed first page shows the error view, which offers a retry. A failed
                // load-more sets the page back, so the next load-more asks for it again.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    CollectionHouseActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Passes the source id, lease type name and lease type as a string, all read from the
        // tapped row.
        HouseDetailsActivity.start(getActivity(), mData.get(position).getSourceId(), mData.get(position).getLeaseTypeName(), mData.get(position).getLeaseType() + "");
    }

    @Override
    public void onDeleteClick(int position) {
        setPostColDel(position);
    }

    private void setPostColDel(int position) {
        // Deletes by the collection id stored in the row's user part, not by the row position; the
        // position is only used to drop the row afterwards.
        module.PostColDel(mData.get(position).getAboutUser().getCoullectionId() + "", new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtil.GsonToBean(result, BaseBean.class);
                toast(bean.getMessage());
                // The row leaves the list only after the server answers with success.
                mAdapter.remove(position);
                toast(bean.getMessage());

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
    private void setPostColDelAll() {
        module.PostColDelAll(new MCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = GsonUtil.GsonToBean(result, BaseBean.class);
                // Empties the adapter's rows, then the full notify redraws the now empty list.
                mAdapter.removes();
                mAdapter.notifyDataSetChanged();
                toast(bean.getMessage());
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
