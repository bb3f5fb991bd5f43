/*
 * Lists landlord requests in a pull-to-refresh list, fetched page by page through
 * LModule.PostLandlordRAR with "1" as a fixed second argument, and lets the user agree to or
 * decline each one. The first load, pull-to-refresh and the error view's retry click all ask for
 * page 1 and clear the list on success, while load-more asks for the next page and appends to it.
 * The page field is shared by these paths and is lowered again when a load-more fails. Agreeing or
 * declining sends PutRAR with state "4" or "5", and a successful answer reloads from page 1 so the
 * rows match the server.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.action.SingleClick;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.dialog.CheckOutDialog;
import com.example.rentinghouse.dialog.RefuseDialog;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.ContinueBean;
import com.example.rentinghouse.ui.adapter.CheckOutHouseAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//点击即可获得checkutoHouse处理
public class CheckOuthouseActivity extends MyActivity implements CheckOutHouseAdapter.OnItemClickListener {

    /**
     * Hosts the list and is also handed to VaryViewHelper, which switches between loading, empty,
     * error and data views around it.
     */
    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    /**
     * Handed to the adapter when it is built; the callbacks change this list in place and then
     * call notifyDataSetChanged to redraw.
     */
    private List<ContinueBean.Data> mData = new ArrayList<>();
    private CheckOutHouseAdapter mAdapter;
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();
    //默认为第一页
    private int page = 1;
    /**
     * Gives two decimals to amounts sent and shown, e.g. "1500" becomes "1500.00" and "12.5"
     * becomes "12.50".
     */
    private DecimalFormat format = new DecimalFormat("0.00");
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_outhouse;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        setRefresh();
        initViewHelper();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built over mData and registers this activity for its agree and decline
        // clicks.
        mAdapter = new CheckOutHouseAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Ends the header animation after a 2000 ms delay even if no answer has come; a
                // successful answer also calls finishRefresh.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request is sent, and a failed request sets it
                // back.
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
        // The loading view stays up until the first callback replaces it with the data, empty or
        // error view.
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, page);
    }

    /**
     * The page parameter hides the field and is captured by the callbacks, so a rollback uses the
     * page that was asked for. Example: the field is 3, that load-more fails, and the field
     * becomes 2.
     */
    private void getData(boolean refresh, int page) {
        module.PostLandlordRAR(page +"", "1", new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.d("CheckOuthouseActivity", "response --> " + response);
                // A response whose data is null shows the error view, even when rows are already
                // listed.
                ContinueBean bean = GsonUtil.GsonToBean(response, ContinueBean.class);
                List<ContinueBean.Data> data = bean.getData();
                if (data != null) {
                    // The list is cleared only after a successful answer, so old rows stay on
                    // screen while a reload is under way.
                    if (refresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page puts the footer into its no-more-data state, and any other
                        // page just ends the load-more animation.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The choice uses the whole list, not this page: if page 3 returns 0 rows
                        // while 20 are listed, the data view stays.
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
                // Code -202 shows the empty view, and only while nothing is listed. Other codes
                // show the error view while nothing is loaded, and a load-more that gets one sets
                // its page back.
                if (code.equals("-202")) {
                    if (mData.size() < 1) {
                        viewHelper.showEmptyView();
                    }
                } else if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!refresh) {
                    CheckOuthouseActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With nothing listed the error view offers a retry. A failed load-more sets the
                // page back, so the next load-more asks for it again.
                if (mData.size() < 1) {
                    viewHelper.showErrorView();
                } else if (!refresh) {
                    CheckOuthouseActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * 同意点击的事件
     */

    @SingleClick
    @Override
    public void onAgreeClick(int position) {
        // The dialog opens with the row's amount parsed as a BigDecimal and shown with two
        // decimals; the amount string that confirm hands back is sent as is.
        new CheckOutDialog.Builder(getContext())
                .setAmount(format.format(new BigDecimal(mData.get(position).getAmount())))
                .setListener(new CheckOutDialog.OnListener() {
                    @Override
                    public void onConfirm(String Amount) {

                        LoggerUtils.e("content-->  " + Amount);
                        // Agreeing sends state "4" with empty remarks for the row's id.
                        getRar("1", mData.get(position).getId() + "", Amount, "4", "");
                    }
                }).show();
    }

    @SingleClick
    @Override
    public void onDeclineClick(int position) {
        // Declining sends state "5" with the row's own formatted amount and the remarks typed into
        // the dialog.
        new RefuseDialog.Builder(getActivity())
                .setListener(new RefuseDialog.OnListener() {
                    @Override
                    public void onConfirm(String Remarks) {
                        LoggerUtils.d("content-->  " + Remarks);
                        getRar("1", mData.get(position).getId() + "", format.format(new BigDecimal(mData.get(position)
                                .getAmount())), "5", Remarks);
                    }
                }).show();
    }

    /**
     * On success the server's message is shown and the list reloads from page 1; onError shows the
     * message.
     */
    private void getRar(String DataType, String Id, String Amount, String State, String Remarks) {
        module.PutRAR(DataType, Id, Amount, State, Remarks, new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());
                // Resets the counter so the next load-more after the reload asks for page 2.
                page = 1;
                getData(true, page);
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
