/*
 * Shows the houses that PostHistoryLoad returns, page by page, with pull-to-refresh, load-more, a
 * clear-all on the title bar's right button and a tap that opens a house's details. initView wires
 * the title bar, the loading/empty/error helper and the list, then initData asks for page 1
 * through getData, which every load path shares. mData is the list handed to BrowseListAdapter,
 * and the page field is the load-more cursor: refresh and retry set it to 1, and a failed
 * load-more rolls it back.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.ui.adapter.BrowseListAdapter;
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

public class BrowseHouseActivity extends MyActivity implements BrowseListAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private BrowseListAdapter mAdapter;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private final List<HouseLatBean.Data> mData = new ArrayList<>();
    /**
     * Last page requested: refresh and retry set it to 1, load-more increments it before asking,
     * and a failed load-more decrements it.
     */
    private int page = 1;
    private LModule module;
    private TitleBar tbHomeTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browse_house;
    }
    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tbHomeTitle = findViewById(R.id.tb_home_title);
        module = new LModule();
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
                PostHistoryDelAll();

            }
        });
        // initViewHelper only needs normalView, so it can run before setRefresh creates the
        // adapter.
        initViewHelper();
        setRefresh();
    }

    /**
     * Clears on the server first; the adapter's removes() and the redraw run only after success,
     * so a failed call leaves the rows shown. Nothing is reloaded afterwards and the view helper's
     * state is not changed.
     */
    private void PostHistoryDelAll(){
        module.PostHistoryDelAll(new MCallback() {
            @Override
            public void onSuccess(String data) {
                mAdapter.removes();
                mAdapter.notifyDataSetChanged();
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

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BrowseListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the header after 2000 ms in case no answer arrives; a successful response
                // closes it sooner through finishRefresh().
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. A failed request sets it back, so the
                // next load-more asks for the same page again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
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
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        // The first load is a refresh of page 1.
        getData(true, 1);
    }

    /**
     * When isRefresh is true the list is replaced, otherwise the page is appended. The page
     * parameter shadows the field and is what the callbacks read.
     */
    private void getData(final boolean isRefresh, int page) {
        module.PostHistoryLoad(page + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                HouseLatBean bean = GsonUtil.GsonToBean(response, HouseLatBean.class);
                List<HouseLatBean.Data> list = bean.getData();
                // A null data list shows the error view; an empty one is a normal answer handled
                // below.
                if (list != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null){
                        mData.addAll(list);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page puts the footer into its no-more-data state, while the
                        // view choice below looks at all of mData.
                        if (list.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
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
                // Code -202 shows the empty view only for a first-page request. On later pages the
                // loaded rows stay. Other codes show the error view for a first page, and a
                // load-more that gets one sets its page back.
                if (code.equals("-202") && page==1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    // Writes the field, not the parameter: page 4 failing leaves the cursor at 3,
                    // so the next load-more sends 4 again.
                    BrowseHouseActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // A failed first page shows the error view, which offers a retry. A failed
                // load-more sets the page back, so the next load-more asks for it again.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    BrowseHouseActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Opens details with the row's source id, lease-type name and lease type as a string;
        // position indexes mData, the list the adapter was built on.
        HouseDetailsActivity.start(getActivity(), mData.get(position).getSourceId(), mData.get(position).getLeaseTypeName(),mData.get(position).getLeaseType()+"");
    }
}
