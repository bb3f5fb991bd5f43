/*
 * Fetches nearby listings from LModule.HouseLat in pages and keeps them in mData, with
 * SmartRefreshLayout driving the page number. Pull-to-refresh and resume reset the page to 1,
 * load-more raises it, and a failed later page lowers it again. VaryViewHelper switches between
 * loading, data, empty and error views according to each result. Item callbacks from
 * HomeLatAdapter either open HouseDetailsActivity or add or remove a favourite through LModule,
 * then patch that item in place and redraw the list.
 */
package com.example.rentinghouse.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.entity.HouseLatBean;
import com.example.rentinghouse.ui.activity.HouseDetailsActivity;
import com.example.rentinghouse.ui.activity.LoginActivity;
import com.example.rentinghouse.ui.adapter.HomeLatAdapter;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.example.rentinghouse.utils.SPUtils;
import com.example.rentinghouse.widget.VaryViewHelper;
import com.example.rentinghouse.widget.VaryViewHelperUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * New listings (type "2") near the stored location, loaded a page at a time into mData, which
 * the adapter shows directly. Items open details or toggle a favourite.
 */
public final class NewHousesFragment extends MyFragment<MyActivity>
        implements  HomeLatAdapter.OnItemClickListener {

    private SmartRefreshLayout normalView;
    private RecyclerView recyclerView;
    private HomeLatAdapter mAdapter;
    private LModule module;
    private VaryViewHelper viewHelper;
    /**
     * 1-based page of the last request; it is raised before a load-more request and lowered back
     * when that request fails.
     */
    private int page=1;
    private final List<HouseLatBean.Data> mData = new ArrayList<>();
    private String Distance ="1000";

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycle_view);
        normalView = findViewById(R.id.normal_view);
        // getData uses module, viewHelper and mAdapter, all created in this method, so no load can
        // start before it runs.
        module = new LModule();
        initViewHelper();
        setRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the field to 1 and reloads with refresh true, which replaces the
        // list built so far, including pages added by load-more.
        getData(true,page = 1);
    }

    private void initViewHelper() {

        // This listener is the retry action of the status views: it shows loading again and
        // reloads page 1 from scratch.
        viewHelper = VaryViewHelperUtils.getViewHelper(getActivity(), normalView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHelper != null) viewHelper.showLoadingView();
                page = 1;
                getData(true, 1);
            }
        });
        // Loading stays visible until the first getData callback picks the data, empty or error
        // view.
        viewHelper.showLoadingView();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }


    @Override
    protected void initData() {
        getData(true, 1);
    }

    private void setRefresh() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HomeLatAdapter(getActivity(),mData);
        recyclerView.setAdapter(mAdapter);
        //设置item的点击事件
        mAdapter.setOnItemClickListener(this);

        normalView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(true, page);
                // Closes the header after 2 s at most, also when the request fails.
                refreshlayout.finishRefresh(2000);
            }
        });
        normalView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field moves to the next page before the request, and onError and onFailed
                // step it back if that page fails: 2 becomes 3, the request fails, the field
                // returns to 2, and the next load-more asks for 3 again.
                page++;
                getData(false, page);
                // Closes the footer after at most 1 s whatever the outcome; onSuccess may close it
                // earlier or mark that there is no more data.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Here page is the requested page and shadows the field. refresh true clears mData before the
     * new items are added. The location comes from the Longitude and Latitude values in SPUtils.
     */
    private void getData(boolean refresh, final int page) {
        module.HouseLat("" + SPUtils.getInstance().getString("Longitude"),""+SPUtils.getInstance().getString("Latitude"),Distance,"2",page+"",new MCallback() {
            @Override
            public void onSuccess(String response) {
                HouseLatBean bean = GsonUtil.GsonToBean(response, HouseLatBean.class);
                final List<HouseLatBean.Data> data = bean.getData();
                // A null data list counts as an error, while an empty list counts as a valid page.
                if (data != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    // Results are only applied while normalView is non-null; otherwise mData stays
                    // cleared or unchanged.
                    if (normalView != null) {
                        mData.addAll(data);
                        normalView.finishRefresh();
                        mAdapter.notifyDataSetChanged();
                        // An empty page marks the end, so the footer stops offering load-more; for
                        // example, page 3 returning no items leaves mData as it was and the field
                        // at 3.
                        if (data.size() == 0) {
                            normalView.finishLoadMoreWithNoMoreData();
                        } else {
                            normalView.finishLoadMore();
                        }
                        // The empty view depends on the whole list, not on this page, so an empty
                        // later page keeps the earlier items shown.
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
                // Code -202 shows the empty view on the first page. Any other code shows the error
                // view on the first page and gives a later page back for the next load-more.
                if(code.equals("-202")){
                    if (page == 1){
                        viewHelper.showEmptyView();
                    }

                } else if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    NewHousesFragment.this.page--;
                }
            }

            @Override
            public void onFailed(ApiException e) {
                if (page == 1) {
                    viewHelper.showErrorView();
                } else {
                    // Same rule as onError: page 1 shows the error view, and later pages give the
                    // number back through NewHousesFragment.this, because the parameter shadows
                    // the field.
                    NewHousesFragment.this.page--;
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        // Passes the item's source id, lease type name and lease type, as text, to the details
        // screen.
        HouseDetailsActivity.start(getActivity(),mData.get(position).getSourceId(),mData.get(position).getLeaseTypeName(),mData.get(position).getLeaseType()+"");
    }

    @Override
    public void onCoullectionClick(int position) {
        // An empty stored Token opens login and leaves the item untouched.
        if (SPUtils.getInstance().getString("Token").equals("")){
            startActivity(LoginActivity.class);
        }else {
            // Flag 0 sends an add request and flag 1 sends a delete request; the flag changes only
            // in the success callbacks.
            if ( mData.get(position).getAboutUser().getCoullection() == 0){//添加收藏
                getCoullection(position);
            }
            if ( mData.get(position).getAboutUser().getCoullection() ==  1){//取消收藏
                setPostColDel(position);

            }
        }

    }

    private void setPostColDel(final int position) {
        // The delete request uses the stored favourite id, which getCoullection saved from the add
        // response.
        module.PostColDel(""+mData.get(position).getAboutUser().getCoullectionId(), new MCallback() {
            @Override
            public void onSuccess(String response) {
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());

                // Clears both the flag and the id so the next tap adds again; error and failure
                // leave the item as it was.
                mData.get(position).getAboutUser().setCoullection(0);
                mData.get(position).getAboutUser().setCoullectionId(0);

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void getCoullection(final int position) {

        //添加

        module.PostCollectionAdd(mData.get(position).getSourceId(), "" + mData.get(position).getLeaseType(),
                new MCallback() {
            @Override
            public void onSuccess(String response) {
                LoggerUtils.e(" fragment ","response --> "+response);
                BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                toast(bean.getMessage());

                mData.get(position).getAboutUser().setCoullection(1);
                // The add response's data is kept as the favourite id for a later delete.
                mData.get(position).getAboutUser().setCoullectionId(bean.getData());

                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


    public static NewHousesFragment newInstance() {
        // The arguments are an empty Bundle; this class reads nothing from them.
        NewHousesFragment fragment = new NewHousesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

}
