/*
 * Shows a paged, searchable list of persons and returns the chosen one to the screen that opened
 * it. getData() posts the page number and the trimmed search text through PostDirectorS; a refresh
 * clears the list before adding results, while a load-more appends to it. The page field tracks
 * which page was last asked for: search, pull-to-refresh and retry set it back to 1, load-more
 * moves it up, and a failed load-more moves it back down. VaryViewHelper switches between the
 * loading, data, empty and error views. Tapping a row returns RESULT_OK with PersonId and
 * PersonName.
 */
package com.example.rentinghouse.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.PersonLiableBean;
import com.example.rentinghouse.ui.adapter.PersonLiableAdapter;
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

public class PersonLiableMainActivity extends MyActivity implements PersonLiableAdapter.OnItemClickListener {


    private RecyclerView recyclerView;
    private SmartRefreshLayout normalView;
    private LModule module = new LModule();
    private PersonLiableAdapter mAdapter;
    /**
     * A 1-based page number, shared by the listeners below and written back by getData's callbacks
     * when a load-more fails.
     */
    private int page = 1;
    private EditText edit_query;
    private TextView tv_search;
    private VaryViewHelper viewHelper;
    /**
     * The adapter is given this same list, so the code changes it in place and calls
     * notifyDataSetChanged. Replacing the list would cut the adapter off from later results.
     */
    private List<PersonLiableBean.DataDTO> mData = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_liable_main;
    }

    @Override
    protected void initView() {

        tv_search = findViewById(R.id.tv_search);
        edit_query = findViewById(R.id.edit_query);
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);

        module = new LModule();

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The assignment inside the call resets the field to 1 and passes 1, so a new
                // search always starts from the first page.
                getData(true, page = 1);
            }
        });
        initViewHelper();

        setRefresh();
    }

    /**
     * Trimmed, so a search of only spaces is sent as an empty string.
     */
    private String getQuery() {
        return edit_query.getText().toString().trim();
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PersonLiableAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(true, page = 1);
                // Closes the refresh header after 2000 ms at the latest; a successful response
                // closes it earlier through finishRefresh() in getData.
                refreshlayout.finishRefresh(2000);

            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter moves forward before the request, so each load-more asks for
                // the next page. A failed request sets it back.
                ++page;
                getData(false, page);
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void initViewHelper() {
        // The retry click shows the loading view again and reloads page 1; the loading view also
        // stays up until the first response arrives.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) {
                    viewHelper.showLoadingView();
                }
                getData(true, page = 1);

            }
        });
        viewHelper.showLoadingView();
    }

    @Override
    protected void initData() {
        getData(true, 1);

    }

    /**
     * The page parameter hides the field, so the callbacks compare the page that was actually
     * requested and write the field through PersonLiableMainActivity.this. Example: the field is 3
     * after a load-more and that request fails, so it goes back to 2.
     */
    private void getData(boolean isRefresh, int page) {
        module.PostDirectorS(page + "", getQuery(), new MCallback() {
            @Override
            public void onSuccess(String json) {
                PersonLiableBean personLiableBean = GsonUtil.GsonToBean(json, PersonLiableBean.class);
                List<PersonLiableBean.DataDTO> data = personLiableBean.getData();

                // A null data list shows the error view even for a load-more, and the rows already
                // in mData are kept.
                if (data != null) {
                    if (isRefresh) {
                        mData.clear();
                    }
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();

                        mAdapter.notifyDataSetChanged();
                        // An empty page stops further load-more. For example, page 4 returning no
                        // rows marks the list as having no more data.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The empty view appears only when the whole list is empty, not merely the
                        // last page fetched.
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

                // Code "-202" is treated as "no results" only for the first page. On later pages
                // the list on screen is left as it is. Other codes show the error view for a first
                // page, and a load-more that gets one sets its page back.
                if (code.equals("-202") && page == 1) {
                    viewHelper.showEmptyView();
                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else if (!code.equals("-202")) {
                    PersonLiableMainActivity.this.page = page - 1;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                // A failed first page shows the error view, which offers a retry. A failed
                // load-more sets the page back, so the next load-more asks for it again.
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    PersonLiableMainActivity.this.page = page - 1;
                }
            }
        });

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("PersonId", mData.get(position).getId());
        intent.putExtra("PersonName", mData.get(position).getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
