/*
 * Hosts two order-list fragments in a ViewPager with tabs: OrderNotFragment under "未完成订单" and
 * OrderFinishFragment under "已完成订单". initView builds the adapter and links the TabLayout to the
 * pager, and initData does nothing.
 */
package com.example.rentinghouse.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.common.MyFragment;
import com.example.rentinghouse.ui.fragment.OrderFinishFragment;
import com.example.rentinghouse.ui.fragment.OrderNotFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class OrderStateActivity extends MyActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_state;
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        // The order of adding sets the tab order, so the first fragment is the first page shown.
        mPagerAdapter.addFragment(OrderNotFragment.newInstance(), "未完成订单");
        mPagerAdapter.addFragment(OrderFinishFragment.newInstance(), "已完成订单");
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs are built from the adapter's page titles, one per fragment added above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }
}
