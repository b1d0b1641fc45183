/*
 * Attaches a BaseListStateViewFragment subclass after initialising LFBaseWidget. The
 * pull-to-refresh list must start hidden and become visible after showListContentView. A
 * programmatic autoRefresh on the SmartRefreshLayout must reach the page's onRefreshing exactly
 * once.
 */
package com.youku.laifeng.baselib.commonwidget.base.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseListStateViewFragmentTest {

    public static class Page extends BaseListStateViewFragment {
        int refreshes;

        /**
         * Kept empty; it exists only so that the page has an EventBus subscriber method of its
         * own.
         */
        public void onEvent(String event) { // pages subscribe to EventBus events
        }

        @Override
        protected void onRefreshing() {
            refreshes++;
        }
    }

    @Test
    public void startsLoadingThenShowsTheListWhoseRefreshReachesThePage() {
        // Initialised before the fragment is added, so the base fragment's views are built with
        // the widget library configured.
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.getView().findViewById(R.id.listviewPullRefreshCommon);
        assertEquals(View.GONE, refresh.getVisibility());
        page.showListContentView();
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.autoRefresh();
        // A count of 1 right after autoRefresh shows the refresh reaches onRefreshing
        // synchronously, since no looper is idled in between.
        assertEquals(1, page.refreshes);
    }
}
