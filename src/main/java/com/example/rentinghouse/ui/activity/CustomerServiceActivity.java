/*
 * Shows a list of hot questions from PostProblemHots with pull-to-refresh, and a QQ and phone
 * contact from PostEntContact. initData sends both requests. The list response fills mData and
 * chooses between data, empty and error views, while the contact response only sets qq and
 * telephone. Tapping a question opens CustomerDetailsActivity with its contents, tapping the phone
 * opens the dialer, and tapping QQ opens a chat when the QQ app is installed.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.CustomerBean;
import com.example.rentinghouse.entity.OnLine;
import com.example.rentinghouse.ui.adapter.ProblemListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in setRefresh as the adapter's listener, so row taps arrive in onItemClick with the
 * row's position.
 */
public class CustomerServiceActivity extends MyActivity implements ProblemListAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private ProblemListAdapter mAdapter;
    /**
     * Shared with ProblemListAdapter, which is notified after getData changes the list in place.
     */
    private List<CustomerBean.DataDTO> mData = new ArrayList<>();
    private VaryViewHelper viewHelper;
    private LModule module = new LModule();
    private int page = 1;



    private TextView tv_qq;
    private TextView tv_phone;

    /**
     * Filled only by the contact response in getData() and read by the click handlers.
     */
    private String qq;
    private String telephone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);

        tv_qq = findViewById(R.id.tv_qq);
        tv_phone = findViewById(R.id.tv_phone);

        // Both views go to the onClick override, which switches on the view id.
        tv_qq.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        initViewHelper();
        setRefresh();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                callPhone(telephone);
                break;
            case R.id.tv_qq:
                JumpQQ(qq);
                break;
        }
    }

    //    拨打电话
    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, e.g. phone "12345" as
        // tel:12345; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 跳转QQ
     */
    private void JumpQQ(String qq) {
        // The chat link is only opened when the QQ package is found; otherwise a toast says it is
        // not installed.
        if (checkApkExist(getContext(), "com.tencent.mobileqq")) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1")));
        } else {
            toast("本机未安装QQ应用");
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not present,
            // which becomes false; the flag also matches apps uninstalled with their data kept.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    protected void initData() {
        // The list and contact requests run independently and touch separate fields, so their
        // replies may come back in any order.
        getData(true, 1);

        getData();

    }

    private void getData() {
        module.PostEntContact(new MCallback() {
            @Override
            public void onSuccess(String response) {
                OnLine.DataDTO dataDTO=GsonUtil.GsonToBean(response, OnLine.class).getData();
                qq=dataDTO.getQQ();
                telephone=dataDTO.getTelephone();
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
        mAdapter = new ProblemListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // PostProblemHots takes no page, so load-more is turned off and pull-to-refresh is the
        // only reload.
        normalView.setEnableLoadMore(false);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                refreshlayout.finishRefresh(2000);
            }
        });
    }

    private void initViewHelper() {
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page = 1;
                getData(true, page);
            }
        });
        // Loading stays up until the first list response switches the view.
        viewHelper.showLoadingView();
    }

    /**
     * Every caller passes true, so each response replaces mData rather than extending it.
     */
    private void getData(boolean isRefresh, int page) {

        module.PostProblemHots(new MCallback() {
            @Override
            public void onSuccess(String response) {
                List<CustomerBean.DataDTO> data = GsonUtil.GsonToBean(response, CustomerBean.class).getData();
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        //隐藏刷新
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // Because mData was just replaced, its size is this response's size: 0
                        // items show the empty view.
                        if (mData.size() > 0) {
                            viewHelper.showDataView();
                        } else {
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    // A response without a data list shows the error view, whose retry reloads the
                    // list.
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // "-202" shows the empty view only while the list is still empty, and other codes
                // the error view.
                if (code.equals("-202") && mData.size() < 1) {
                    viewHelper.showEmptyView();
                } else if (mData.size() < 1) {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // With the list still empty the error view offers a retry.
                if (mData.size() < 1) {
                    viewHelper.showErrorView();
                }
            }

        });
    }

    @Override
    public void onItemClick(int position) {
        // start ignores rows whose contents are null or empty, so such taps open nothing.
        CustomerDetailsActivity.start(getActivity(), mData.get(position).getContents());
    }
}
