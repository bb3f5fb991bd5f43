package com.example.rentinghouse;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.rentinghouse.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start: MyApplication, then the launcher MainActivity with its three tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void applicationStarts() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
    }

    @Test
    public void launcherShowsThreeTabs() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Screens.idleFor(300);

        TabLayout tabs = activity.findViewById(R.id.tl_main_tab);
        ViewPager pager = activity.findViewById(R.id.vp_main_pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertShown(activity.findViewById(R.id.tv_home_address));

        tabs.getTabAt(1).select();
        Screens.idleFor(100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("资讯", tabs.getTabAt(1).getText().toString());
        assertShown(pager.getChildAt(1).findViewById(R.id.recycle_view) != null
                ? pager.getChildAt(1).findViewById(R.id.recycle_view) : activity.findViewById(R.id.recycle_view));

        tabs.getTabAt(2).select();
        Screens.idleFor(100);
        assertEquals("我的", tabs.getTabAt(2).getText().toString());
        assertShown(activity.findViewById(R.id.tv_nickname));
    }

    private static void assertShown(View view) {
        assertTrue(view != null && view.isShown());
    }
}
