/*
 * Hosts two viewing-request lists as pager pages with tabs. initView builds the adapter with the
 * unfinished list first, attaches it, and then links the tabs. initData does nothing, so all
 * content comes from the two fragments.
 */
package com.example.rentinghouse.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.ui.fragment.HouseAppointmentFinishFragment;
import com.example.rentinghouse.ui.fragment.HouseAppointmentNotFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

/**
 * Viewing requests on the landlord's or partner's houses: two tabs, unfinished and finished.
 */
public class SubscribeManageActivity extends MyActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_manage;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HouseAppointmentNotFragment.newInstance(), "未完成约看");
        mPagerAdapter.addFragment(HouseAppointmentFinishFragment.newInstance(), "已完成约看");

        // The adapter must be set before setupWithViewPager reads the page count and titles. With
        // only two pages, the pager's default offscreen limit of one already keeps both pages
        // alive.
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }
}
