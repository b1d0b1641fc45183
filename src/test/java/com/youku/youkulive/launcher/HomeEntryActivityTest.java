package com.youku.youkulive.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.youku.youkulive.R;
import com.youku.youkulive.launcher.maintab.MainTabBar;
import com.youku.youkulive.launcher.maintab.MainTabViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeEntryActivityTest {

    /** The text of the one page on screen. */
    private static String page(HomeEntryActivity a) {
        MainTabViewPager pager = a.findViewById(R.id.id_pager);
        // Stays empty when no child of the pager is visible.
        String shown = "";
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                // The cast assumes each child of the pager is a TextView.
                shown += ((TextView) pager.getChildAt(i)).getText();
            }
        }
        return shown;
    }

    @Test
    public void homeLinkOpensItsTabAndTheBarSwitchesPages() {
        // RouterService.goHomeEntry: yklive://home with the tab index as an int extra
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yklive://home")).putExtra("tabIndex", 3);
        HomeEntryActivity a = Robolectric.buildActivity(HomeEntryActivity.class, intent).setup().get();
        // The extra tabIndex 3 selects the page showing "我的". Clicking tab 2 and then tab 3 shows
        // the pager following each click.
        assertEquals("我的", page(a));

        MainTabBar bar = a.findViewById(R.id.id_indicator);
        bar.getTabView(2).performClick();
        assertEquals("发现", page(a));
        bar.getTabView(3).performClick();
        assertEquals("我的", page(a));
    }
}
