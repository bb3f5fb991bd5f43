/*
 * Builds the app's main screen. initView creates one adapter holding the three page fragments with
 * their tab titles, binds it to the pager, and then ties the tab bar to the pager. The order of
 * the addFragment calls fixes the tab order.
 */
package com.example.rentinghouse.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.ui.fragment.ConsultingFragment;
import com.example.rentinghouse.ui.fragment.HomeFragment;
import com.example.rentinghouse.ui.fragment.MineFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

/**
 * The launcher: three pages, home, news and mine, switched by the tabs at the bottom.
 */
public class MainActivity extends MyActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_main_tab);
        mViewPager = findViewById(R.id.vp_main_pager);
        // Fragments are added in tab order, so index 0, the home page, is the page shown first.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance(), "首页");
        mPagerAdapter.addFragment(ConsultingFragment.newInstance(), "资讯");
        mPagerAdapter.addFragment(MineFragment.newInstance(), "我的");
        mViewPager.setAdapter(mPagerAdapter);
        // All three pages keep their views while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Called after setAdapter because the tabs take their count and titles from the pager's
        // adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }
}
