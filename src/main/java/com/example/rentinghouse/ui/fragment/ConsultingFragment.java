/*
 * Shows a pull-to-refresh, paged list fetched through LModule.PostRealTimePage, and opens
 * ConsultingDetailActivity with the tapped row's item. initView finds the views and creates the
 * state helper (loading, data, empty or error), the adapter and the listeners. The list is loaded
 * from page 1 in initData and again on every onResume. Refresh and retry restart at page 1 and
 * replace the list, and load-more raises the page field and appends. A failure on a later page
 * lowers the field so the page is asked for again.
 */
package com.example.rentinghouse.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.ConsultingBean;
import com.example.rentinghouse.ui.activity.ConsultingDetailActivity;
import com.example.rentinghouse.ui.activity.MainActivity;
import com.example.rentinghouse.ui.adapter.ConsultingAdapter;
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

public final class ConsultingFragment extends MyFragment<MainActivity> implements ConsultingAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private ConsultingAdapter mAdapter;
    private SmartRefreshLayout normalView;
    private VaryViewHelper viewHelper;
    private LModule module;
    /**
     * Final and shared with the adapter, so all updates clear and fill this one list in place and
     * the adapter sees them directly.
     */
    private final List<ConsultingBean.DataDTO> mData = new ArrayList<>();
    /**
     * Page of the most recent request, 1-based. onResume, refresh and retry reset it to 1, and
     * load-more raises it before requesting.
     */
    private int page = 1;

    public static ConsultingFragment newInstance() {
        Bundle args = new Bundle();
        ConsultingFragment fragment = new ConsultingFragment();
        fragment.setArguments(args);
        return new ConsultingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consulting;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // getData uses module, viewHelper and mAdapter, all set in initView, so any load needs
        // initView to have run first.
        module = new LModule();

        initViewHelper();
        setRefresh();
    }


    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConsultingAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // SmartRefreshLayout closes the header after 2000 ms. A successful response closes
                // it earlier through finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });

        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If page 2 fails, onError or onFailed lowers the field back to 1, so the next
                // load-more requests page 2 again.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from the detail screen, refetches page 1 and replaces
        // the list. Resetting the field keeps a later load-more asking for page 2 rather than
        // continuing from an old page.
        page = 1;
        getData(true, 1);
    }

    private void initViewHelper() {
        // The helper's click listener acts as a retry that shows loading and reloads page 1. The
        // null check covers a click before the field is set.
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
        // The screen starts in loading until a response picks the data, empty or error view.
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, 1);
    }

    private void getData(boolean clearData, int page) {
        module.PostRealTimePage(page + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                // The parsed data list being null is the error case. The list is only cleared or
                // extended when it is present.
                List<ConsultingBean.DataDTO> list = GsonUtil.GsonToBean(response, ConsultingBean.class).getData();
                if (list != null) {
                    // Only resets clear the list. Load-more appends, so 10 rows plus a second page
                    // of 10 shows 20.
                    if (clearData) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(list);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page disables further load-more. A non-empty one just closes
                        // the footer.
                        if (list.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }

                        // The empty view depends on the total rows, so it appears only when the
                        // list is still empty after this page.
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
                // page here is this call's parameter, not the field. A "-202" on the first page
                // shows the empty view and any other code the error view; a later page other than
                // "-202" gives the page back for the next load-more.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    ConsultingFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    ConsultingFragment.this.page--;
                }
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mData, the list the adapter draws, so it selects the tapped item passed
        // to the detail screen.
        ConsultingBean.DataDTO bean = mData.get(position);
        ConsultingDetailActivity.start(getActivity(), bean);
    }
}
