/*
 * Shows housing compounds in a horizontal, page-snapping strip above a two-tab ViewPager of
 * whole-rental and shared-rental fragments. getData fetches rooms from PostHourseRoom and
 * broadcasts the whole result as HomeManageEventBus. It then fills the strip, labels the tabs with
 * house counts from the first compound and posts HomeManagePosEventBus with the current compound
 * index. When the strip settles on a different compound, the tab counts are recomputed for it and
 * its index is posted. The activity registers with EventBus in initView and unregisters in
 * onDestroy; a HomeManagePosTEventBus event triggers a reload.
 */
package com.example.rentinghouse.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.HouseManageBean;
import com.example.rentinghouse.event.HomeManageEventBus;
import com.example.rentinghouse.event.HomeManagePos2EventBus;
import com.example.rentinghouse.event.HomeManagePosEventBus;
import com.example.rentinghouse.event.HomeManagePosTEventBus;
import com.example.rentinghouse.ui.adapter.FragmentAdapter;
import com.example.rentinghouse.ui.fragment.HouseManageWholeFragment;
import com.example.rentinghouse.ui.fragment.HouseManageSharingFragment;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.LoggerUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间列表
 */
public class HouseManageActivity extends MyActivity {

    private RecyclerView mRecycleview;
    private List<HouseManageBean.DataDTO> mDatas = new ArrayList<>();
    private BaseQuickAdapter<HouseManageBean.DataDTO, BaseViewHolder> mBaseQuickAdapter;
    /**
     * The compound list from the most recent response, copied into mDatas.
     */
    private List<HouseManageBean.DataDTO> data;
    private XTabLayout tabLayout;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;
    private LModule module = new LModule();
    /**
     * Index of the compound the strip currently shows; it is sent in every position event.
     */
    private int bannerPos = 0;
    /**
     * Sent with position events, and it selects which event type the scroll listener posts.
     */
    private int tabPosition = 0;

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy so the subscriber is dropped when the activity is
        // destroyed.
        EventBus.getDefault().register(this);
        mRecycleview = findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleview.setLayoutManager(linearLayoutManager);
         // Each scroll settles on exactly one item, so findSnapView returns the compound now
         // centred.
         final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecycleview);
        mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers the last settled index so the work below runs only on a change. It starts
            // at 0, matching the first compound whose counts getData already set.
            int currentPage = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling stops, after the snap has finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelper.findSnapView(linearLayoutManager);
                    int pos = linearLayoutManager.getPosition(centerView);
                    if (currentPage != pos) {
                        currentPage = pos;
                        if(mDatas != null){
                            for (int i = 0; i < mDatas.size(); i++) {
                                bannerPos = pos;
                                List whole = new ArrayList();
                                List share = new ArrayList();
                                for (int j = 0;j<mDatas.get(pos).getHouses().size();j++){
                                    // Houses whose typeValue equals "整租" count for the first tab
                                    // and any other value counts for the second. For example,
                                    // types 整租, 合租, 整租 give the titles "整租 (2)" and "合租 (1)".
                                    if(mDatas.get(pos).getHouses().get(j).getTypeValue().equals("整租")){
                                        whole.add("0");
                                    }else{
                                        share.add("1");
                                    }
                                }
                                fragmentAdapter.setPageTitle(0, "整租" + " (" + whole.size() + ")");
                                fragmentAdapter.setPageTitle(1, "合租" + " (" + share.size() + ")");
                            }
                        }
                        // Tab 0 gets HomeManagePosEventBus and tab 1 gets HomeManagePos2EventBus,
                        // each carrying the new compound index.
                        if (tabPosition == 0) {
                            EventBus.getDefault().post(new HomeManagePosEventBus(bannerPos, tabPosition));
                        }
                        if (tabPosition == 1) {
                            EventBus.getDefault().post(new HomeManagePos2EventBus(bannerPos, tabPosition));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mBaseQuickAdapter = new BaseQuickAdapter<HouseManageBean.DataDTO, BaseViewHolder>(R.layout.item_manage_area, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, HouseManageBean.DataDTO item) {
                final TextView tv_title = helper.getView(R.id.tv_title);
                final TextView tv_content = helper.getView(R.id.tv_content);
                tv_title.setText(item.getCompoundName());
                tv_content.setText(item.getHouseCount() + "套房");
            }
        };
        mRecycleview.setAdapter(mBaseQuickAdapter);
        initViewPager();

    }

    private void initViewPager() {
        titles = new ArrayList<>();
        titles.add("整租");
        titles.add("合租");
        fragments.add(HouseManageWholeFragment.newInstance());
        fragments.add(HouseManageSharingFragment.newInstance());
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both fragment pages created, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = findViewById(R.id.xTablayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // 添加tab切换事件的监听
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Each selection posts the current compound index together with tabPosition.
                EventBus.getDefault().post(new HomeManagePos2EventBus(bannerPos, tabPosition));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void getData() {
        module.PostHourseRoom(new MCallback() {
            @Override
            public void onSuccess(String response) {
                HouseManageBean bean = GsonUtil.GsonToBean(response, HouseManageBean.class);
                // The full response is broadcast before the strip list is updated.
                EventBus.getDefault().post(new HomeManageEventBus(bean));
                // Clearing before adding makes a reload replace the list instead of duplicating
                // it.
                mDatas.clear();
                data = bean.getData();
                mDatas.addAll(data);
                mBaseQuickAdapter.notifyDataSetChanged();
                LoggerUtils.e("mDatas -- > " +mDatas);
                List whole = new ArrayList();
                List share = new ArrayList();
                // Tab counts come from the first compound. With no compounds, both tabs show a
                // count of (0).
                if(mDatas.size() >0){
                    List<HouseManageBean.DataDTO.HousesDTO> housesDTO = mDatas.get(0).getHouses();
                    for (int i = 0;i<housesDTO.size();i++){
                        if(housesDTO.get(i).getTypeValue().equals("整租")){
                            whole.add("0");
                        }else{
                            share.add("1");
                        }
                    }
                }
                fragmentAdapter.setPageTitle(0, "整租" + " (" + whole.size() + ")");
                fragmentAdapter.setPageTitle(1, "合租" + " (" + share.size() + ")");
                // Posted after the titles are set, with the current bannerPos and tabPosition.
                EventBus.getDefault().post(new HomeManagePosEventBus(bannerPos, tabPosition));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeManageEvents(HomeManagePosTEventBus event) {
        LoggerUtils.e("onHomeManageEvents ", "收到 从新请求数据数据");
        getData();
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_manage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
