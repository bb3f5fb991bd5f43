/*
 * Starts the app under Robolectric and checks that MyApplication's singleton is the running
 * application and that the launcher opens MainActivity with three tabs. The tab test walks the
 * tabs in order through select, which expects each page to exist but not be resumed before its
 * tap, and to be current and resumed after it.
 */
package com.example.rentinghouse;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.rentinghouse.ui.activity.MainActivity;
import com.example.rentinghouse.ui.fragment.ConsultingFragment;
import com.example.rentinghouse.ui.fragment.MineFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The launch intent comes from the merged manifest, so matching its class name checks that
        // MainActivity is the declared launcher entry.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Screens.idleFor(300);

        TabLayout tabs = activity.findViewById(R.id.tl_main_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertShown(activity.findViewById(R.id.tv_home_address));

        assertEquals("资讯", tabs.getTabAt(1).getText().toString());
        // Screens.fragment is evaluated before select runs, so the page is looked up while tab 0
        // is still current.
        Fragment news = select(tabs, 1, Screens.fragment(activity, ConsultingFragment.class));
        assertShown(news.getView().findViewById(R.id.recycle_view));

        assertEquals("我的", tabs.getTabAt(2).getText().toString());
        Fragment mine = select(tabs, 2, Screens.fragment(activity, MineFragment.class));
        assertShown(mine.getView().findViewById(R.id.tv_nickname));
        // Only the current page stays resumed, so leaving tab 1 for tab 2 must pause the news
        // page.
        assertFalse(news.isResumed());
    }

    /** Taps the tab: its page becomes the pager's current one and the one resumed. */
    private static Fragment select(TabLayout tabs, int index, Fragment page) {
        assertFalse(page.isResumed());
        tabs.getTabAt(index).select();
        // A full second of main-looper time lets the pager's page change and the fragment
        // lifecycle finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fragment's view sits directly in the ViewPager, so its parent is the pager whose
        // current item must equal the index.
        assertEquals(index, ((ViewPager) page.getView().getParent()).getCurrentItem());
        assertTrue(page.isResumed());
        return page;
    }

    private static void assertShown(View view) {
        // The null test comes first so that a missing view fails the assertion instead of
        // throwing.
        assertTrue(view != null && view.isShown());
    }
}
