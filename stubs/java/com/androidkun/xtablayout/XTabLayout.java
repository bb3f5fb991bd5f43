/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout), written for this project: the library is not
 * served by any registry. It is material's TabLayout with its own Tab and listener types.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Material's TabLayout whose tabs are {@link XTabLayout.Tab}s, so that an
 * {@link XTabLayout.OnTabSelectedListener} can be added with addOnTabSelectedListener.
 * setupWithViewPager and the XML attributes are TabLayout's.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every tab of this layout is an XTabLayout.Tab; none comes from the shared pool. */
    @Override
    protected Tab createTabFromPool() {
        return new Tab();
    }

    @Override
    protected boolean releaseFromTabPool(TabLayout.Tab tab) {
        return false;
    }

    /** A tab of an XTabLayout. */
    public static class Tab extends TabLayout.Tab {
    }

    /** Tab selection events with XTabLayout tabs. */
    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }
}
