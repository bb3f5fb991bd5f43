/*
 * Shows the user's bank cards from LModule.PostBankCode in a pull-to-refresh list and marks the
 * tapped card as selected in the adapter. The request takes no page, so the first load,
 * pull-to-refresh, load-more and the error view's retry all fetch the full list and replace the
 * rows shown. The title bar's left button closes the screen and its right button opens
 * AddBankCardActivity. The page field is only a counter that the error callbacks read.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BankBean;
import com.example.rentinghouse.ui.adapter.BankCardListAdapter;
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

//选择银行卡
public class ChooseBankActivity extends MyActivity implements BankCardListAdapter.OnItemClickListener {

    private TitleBar tbHomeTitle; private RecyclerView recyclerView;
    private BankCardListAdapter mAdapter;
    /**
     * Handed to the adapter; the callbacks change this list in place and then call
     * notifyDataSetChanged.
     */
    private List<BankBean.DataDTO> mData = new ArrayList<>();
    private LModule module = new LModule();
    /**
     * Not sent with the request. It is only read in onError and onFailed to decide whether to
     * show the empty or error view.
     */
    private int page = 1;
    private VaryViewHelper viewHelper;
    private SmartRefreshLayout normalView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank;
    }

    @Override
    protected void initView() {
        tbHomeTitle = findViewById(R.id.tb_home_title); recyclerView = findViewById(R.id.recyclerView); //渲染绑定界面
        // This second lookup is the one that counts: the layout manager and adapter below are set
        // on the view found by R.id.recycle_view.
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tbHomeTitle = findViewById(R.id.tb_home_title); LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new BankCardListAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter); tbHomeTitle.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                //添加心得银行卡
                startActivity(new Intent(getActivity(), AddBankCardActivity.class));
            }
        });
        initViewHelper();
        setRefresh();
    }
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Replaces the adapter made in initView with a new one over the same mData, so this one
        // takes the clicks and the setSelection calls from onItemClick.
        mAdapter = new BankCardListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(true);
                // Ends the header animation after a 2000 ms delay even if no answer has come; a
                // successful answer also calls finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter rises, but PostBankCode takes no page and sends the whole list
                // again, so its result replaces the list rather than being appended.
                page++;
                getData(true);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }
    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) { viewHelper.showLoadingView();
                }
                // Resetting the counter lets the error callbacks treat a failed retry as a first
                // load and show the error view again.
                page =1;
                getData(true);
            }
        });
        viewHelper.showLoadingView();
    }
    @Override
    protected void initData() {
        getData(true);
    }
    /**
     * Every caller passes true, so each successful answer clears mData before adding the rows.
     */
    private void getData(boolean refresh) {
        module.PostBankCode(new MCallback() {
            @Override
            public void onSuccess(String response) {
                BankBean bean = GsonUtil.GsonToBean(response, BankBean.class);
                List<BankBean.DataDTO> data = bean.getData();

                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    // Rows are added only while normalView is set.
                    if (normalView != null) { mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty answer puts the footer into its no-more-data state; otherwise
                        // the load-more animation just ends.
                        if (data.size() == 0) { normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The empty view shows when the server returns no cards, the data view
                        // when at least one is listed.
                        if (mData.size() > 0) { viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    viewHelper.showErrorView(); }
            }
            @Override
            public void onError(String msg, String code) {
                // Pull-to-refresh does not reset the counter, so after one load-more it stays at 2
                // and later errors leave the current view as it is; only the retry click sets it
                // back to 1.
                if (code.equals("-202")) {
                    if (page == 1) { viewHelper.showEmptyView();
                    }
                } else if (page == 1) { viewHelper.showErrorView();
                }
            }
            @Override
            public void onFailed(ApiException e) {
                // A failed first load shows the error view, whose click loads again.
                if (page == 1) { viewHelper.showErrorView();
                }
            }
        });
    }
    @Override
    public void onItemClick(View itemView, int position) { mAdapter.setSelection(position);
    }

}
