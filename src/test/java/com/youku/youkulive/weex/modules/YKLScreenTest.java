/*
 * Calls ykl-screen getSafeArea from a bare page and checks that the top inset is the status bar
 * height in weex's 750-unit-wide viewport and that the bottom inset is 0.
 */
package com.youku.youkulive.weex.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.youku.youkulive.weex.YKLWeex;
import com.youku.weex.module.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YKLScreenTest {

    @Test
    public void pageGetsTheStatusBarHeightInItsViewportUnits() throws Exception {
        YKLWeex.registerAll(); // as MainProcess registers the live weex modules
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers success = new Answers();
        new WXSDKInstance(activity).callModuleMethod("ykl-screen", "getSafeArea", new JSONObject(), success, null);

        Resources res = activity.getResources();
        // The status bar height in pixels comes from the framework dimen the module is expected to
        // measure.
        int px = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        Map<?, ?> area = success.get(0);
        assertEquals("success", area.get("status"));
        // Converted as px × 750 / screen width: a 48 px bar on a 960 px wide screen gives 37.5.
        // The 0.01 tolerance absorbs float rounding.
        assertEquals(px * 750f / res.getDisplayMetrics().widthPixels, (Float) area.get("top"), 0.01f);
        assertEquals(0, area.get("bottom"));
    }
}
