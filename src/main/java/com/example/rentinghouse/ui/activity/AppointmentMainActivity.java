/*
 * Shows the user's viewings on two pages in a ViewPager linked to a TabLayout. The first page
 * lists unfinished viewings from AppointmentNotFragment, and the second lists finished ones from
 * AppointmentFinishFragment.
 */
package com.example.rentinghouse.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.ui.fragment.AppointmentFinishFragment;
import com.example.rentinghouse.ui.fragment.AppointmentNotFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class AppointmentMainActivity extends MyActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_main;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The order of addFragment calls sets the page order, so unfinished viewings come first.
        mPagerAdapter.addFragment(AppointmentNotFragment.newInstance(), "未完成约看");
        mPagerAdapter.addFragment(AppointmentFinishFragment.newInstance(), "已完成约看");

        mViewPager.setAdapter(mPagerAdapter);
        // Linking the tabs to the pager keeps tab selection and swiping in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }
}
