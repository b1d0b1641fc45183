/*
 * Drives the container activity through its intent extras. A JSON array in data becomes one
 * ViewPager page per usable entry, and each entry's title becomes a tab whose tap selects the
 * matching page. A right_icon JSON with a type the activity does not open makes a tap show a toast
 * instead. The assertions read only views, the adapter and the toast, not any loaded page content.
 */
package com.youku.laifeng.lib.weex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeexContainerActivityTest {

    @Test
    public void onePageFragmentPerEntryOfTheDataExtra() {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        Intent intent = new Intent(RuntimeEnvironment.application, WeexContainerActivity.class);
        // Three entries, the last one with only a title. The expected adapter count of 2 is how
        // the test separates the kept entries from the dropped one.
        intent.putExtra("data", "[{\"url\":\"http://127.0.0.1:9/a.js\",\"title\":\"A\"},"
                + "{\"url\":\"http://127.0.0.1:9/b.js\",\"title\":\"B\"},{\"title\":\"no url\"}]");
        WeexContainerActivity a = Robolectric.buildActivity(WeexContainerActivity.class, intent).setup().get();
        // parsing stops at the entry without a url
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void theTabsShowThePageTitlesAndATapShowsItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.application, WeexContainerActivity.class);
        intent.putExtra("data", "[{\"url\":\"http://127.0.0.1:9/a.js\",\"title\":\"关注\"},{\"url\":\"http://127.0.0.1:9/b.js\",\"title\":\"榜单\"}]");
        WeexContainerActivity a = Robolectric.buildActivity(WeexContainerActivity.class, intent).setup().get();
        // weex_tabs wraps a single child that holds one TextView per tab, hence the getChildAt(0)
        // before counting and reading titles.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.weex_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("关注", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("榜单", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Clicking the second tab must move the ViewPager to index 1. This shows that tabs and
        // pages share the same order.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theRightIconOfAnotherOpenTypeAsksForANewerVersion() {
        Intent intent = new Intent(RuntimeEnvironment.application, WeexContainerActivity.class);
        // The H5 type is what the test name calls another open type, and iconUrl is empty. Tapping
        // the icon is then expected to produce only the upgrade toast whose text is asserted
        // below.
        intent.putExtra("right_icon", "{\"type\":\"H5\",\"url\":\"http://127.0.0.1:9/x.html\",\"iconUrl\":\"\"}");
        WeexContainerActivity a = Robolectric.buildActivity(WeexContainerActivity.class, intent).setup().get();
        a.findViewById(R.id.weex_right_icon).performClick();
        assertEquals("请升级新版本", ShadowToast.getTextOfLatestToast());
    }
}
