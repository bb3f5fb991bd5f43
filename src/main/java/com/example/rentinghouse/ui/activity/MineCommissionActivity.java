/*
 * Shows two amounts and a paged list of team rows, and opens ReflectActivity, CommissionActivity
 * and CommissionDetailedActivity. getAmount fetches the total and withdrawable amounts with
 * PostUserAmount, formats both to two places and keeps the withdrawable one for the withdraw
 * button. It runs in initData and again on every onRestart, so the figures reload whenever the
 * screen comes back to the front. getData loads PartnerListBean pages through PostUserTeamOS,
 * replacing or extending mData and switching the VaryViewHelper views; pull-to-refresh, load-more
 * and the retry click drive it and share the page field. initView must run before initData, which
 * uses the views and adapter it sets up.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.AmountBean;
import com.example.rentinghouse.entity.PartnerListBean;
import com.example.rentinghouse.ui.adapter.DetailedListAdapter;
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineCommissionActivity extends MyActivity implements DetailedListAdapter.OnItemClickListener {
    private TextView tvAmount;
    private TextView tvWithdrawableAmount;
    private TextView tvReflect;
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private DetailedListAdapter mAdapter;
    private VaryViewHelper viewHelper;
    /**
     * The adapter holds this same list, which is only cleared and appended, never reassigned.
     */
    private List<PartnerListBean.DataDTO> mData = new ArrayList<>();
    private LModule module = new LModule();
    /**
     * Page last requested, counted from 1; load-more raises it before the request, and the error
     * callbacks lower it again when a later page fails.
     */
    private int page = 1;
    /**
     * Formatted withdrawable amount from the last successful getAmount, passed to ReflectActivity;
     * it stays null until the first one succeeds.
     */
    private String WithdrawableAmount;
    /**
     * Always two decimal places with a point whatever the device's locale, e.g. 12.5 shows as
     * 12.50 and 3 as 3.00.
     */
    private DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_commission;
    }

    @Override
    protected void initView() {
        tvAmount = findViewById(R.id.tv_Amount);
        tvWithdrawableAmount = findViewById(R.id.tv_WithdrawableAmount);
        titleBar = findViewById(R.id.tb_home_title);
        tvReflect = findViewById(R.id.tv_reflect);
        // setOnClickListener(this) routes the tap to onClick below.
        tvReflect.setOnClickListener(this);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right title action opens CommissionActivity with the same "2" that getAmount
                // and the withdraw screen are given.
                CommissionActivity.start(getActivity(), "2");
            }
        });
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        initViewHelper();
        setRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reflect:
                //提现
                ReflectActivity.start(getActivity(), WithdrawableAmount,"2");
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, e.g. from ReflectActivity, reloads only the amounts; the
        // list keeps its rows until a refresh.
        getAmount();
    }
    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DetailedListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // The header closes after 2000 ms whatever the outcome; onSuccess closes it as
                // soon as a page arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 初始化缺省页
     */
    private void initViewHelper() {
        // A retry from the error or empty view reloads from page 1 and shows loading meanwhile.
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
        getAmount();
        // The amounts and the first page are requested together; neither waits for the other.
        getData(true, 1);
    }

    private void getAmount() {
        module.PostUserAmount("2", new MCallback() {
            @Override
            public void onSuccess(String response) {
                AmountBean bean = GsonUtil.GsonToBean(response, AmountBean.class);
                // Each amount is wrapped in BigDecimal and run through format. Digits beyond two
                // places follow DecimalFormat's default half-even rounding, so 12.345 becomes
                // 12.34 and 0.5 becomes 0.50.
                WithdrawableAmount = format.format(new BigDecimal(bean.getData().getWithdrawableAmount()));
                tvAmount.setText(format.format(new BigDecimal(bean.getData().getAmount())));
                tvWithdrawableAmount.setText(format.format(new BigDecimal(bean.getData().getWithdrawableAmount())));
            }

            @Override
            public void onError(String msg, String code) {
                // A server error code only raises a toast; the amount texts keep their previous
                // values.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void getData(boolean refresh, int page) {
        // When refresh is true the response replaces the list, otherwise it is appended as the next
        // page.
        module.PostUserTeamOS(page + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<PartnerListBean.DataDTO> data = GsonUtil.GsonToBean(response, PartnerListBean.class).getData();
                // A missing data array shows the error view and leaves the current rows in place.
                if (data == null) {
                    viewHelper.showErrorView();
                    return;
                }
                if (refresh) {
                    mData.clear();
                }
                if (normalView == null) {
                    return;
                }
                mData.addAll(data);
                normalView.finishRefresh();
                mAdapter.notifyDataSetChanged();
                // A page with no rows ends load-more with no more data. The view is then chosen
                // from the whole list, so earlier rows stay on the data view.
                if (data.size() == 0) {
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

            @Override
            public void onError(String msg, String code) {
                // The page tested is the parameter, which shadows the field. Code -202 shows the
                // empty view and any other code the error view, only for a first-page request.
                // A later page takes back the page that load-more advanced, so it is asked again.
                if (code.equals("-202")) {
                    if (page == 1) {
                        viewHelper.showEmptyView();
                    }
                } else if (page == 1) {
                    viewHelper.showErrorView();
                }
                if (page > 1) {
                    MineCommissionActivity.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // As in onError: the error view for a first page, the page taken back for a
                // later one.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    MineCommissionActivity.this.page--;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // userId is turned into a string for CommissionDetailedActivity.
        CommissionDetailedActivity.start(getActivity(), mData.get(position).getUserId() + "");
    }

}
