/*
 * Shows the message list in pages. Page 1 is loaded on start, on pull-to-refresh and on the retry
 * click, and it replaces the list; load-more asks for the next page and appends it. The field page
 * tracks the last requested page. Every request goes through getData, which calls
 * LModule.PostMsgPage and, in its callbacks, updates mData and the adapter and picks the view
 * VaryViewHelper shows: loading, data, empty or error.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.MessageBean;
import com.example.rentinghouse.ui.adapter.MessageListAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageListActivity extends MyActivity implements MessageListAdapter.OnItemClickListener{

    /**
     * The adapter is built with this list; getData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private  List<MessageBean.DataDTO> mData = new ArrayList<>();

    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private TitleBar tbHomeTitle;
    private VaryViewHelper viewHelper;
    private MessageListAdapter mAdapter;
    private int page=1;
    private LModule module;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        tbHomeTitle = findViewById(R.id.tb_home_title);
        module = new LModule();


        initViewHelper();
        setRefresh();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MessageListAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Refresh starts again from page 1. finishRefresh(2000) closes the header after
                // two seconds even if no response comes, while a successful response closes it at
                // once.
                page = 1;
                getData(true, page);
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is made, and a failed request sets it
                // back.
                page++;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);

            }
        });

    }

    /**
     * 初始化ViewHelper
     */
    private void initViewHelper() {
        // The retry click shows the loading view and reloads page 1 as a refresh. The loading view
        // is also shown right away, so it covers the screen before the first response.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                page=1;
                getData(true, page);

            }
        });
        //默认显示加载中的状态
        viewHelper.showLoadingView();
    }

    /**
     * The page parameter shadows the field, so the callbacks test the page this request asked for
     * and change the field only through MessageListActivity.this.
     */
    private void getData(boolean refresh,int page) {
        module.PostMsgPage(page + "", new MCallback() {
            @Override
            public void onSuccess(String response) {
                // A null data list shows the error view. Otherwise a refresh clears mData before
                // appending, and an empty page marks load-more as having no more data; for
                // example, an empty page 3 leaves the earlier items in mData.
                MessageBean bean = GsonUtil.GsonToBean(response, MessageBean.class);

                List<MessageBean.DataDTO> dataBeanList = bean.getData();
                if (dataBeanList != null) {
                    if (refresh) {
                        mData.clear();
                    }

                    if(normalView != null){
                        mData.addAll(dataBeanList);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        if (dataBeanList.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();

                        } else {
                            normalView.finishLoadMore();
                        }
                        // The view is chosen by the size of the whole list, not of this page, so
                        // an empty later page never hides items already loaded.
                        if(mData.size()>0){
                            viewHelper.showDataView();
                        }else{
                            viewHelper.showEmptyView();
                        }
                    }
                } else {
                    viewHelper.showErrorView();
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Only "-202" on the first page shows the empty view, and later pages leave the
                // view unchanged. Other codes show the error view for a first page, and a load-more
                // that gets one sets its page back.
                if (code.equals("-202")) {
                    if(page==1){
                        viewHelper.showEmptyView();
                    }
                } else if(page==1){
                    viewHelper.showErrorView();
                } else {
                    MessageListActivity.this.page = page - 1;
                }
            }
            @Override
            public void onFailed(ApiException e) {
                // A failed first page shows the error view, which offers a retry. A failed
                // load-more sets the page back, so the next load-more asks for it again.
                if(page==1){
                    viewHelper.showErrorView();
                } else {
                    MessageListActivity.this.page = page - 1;
                }
            }

        });
    }

    @Override
    protected void initData() {
        // The first load is a refresh of page 1, which matches the field's starting value.
        getData(true,1);
    }



    @Override
    public void onItemClick(int position) {

    }
}
