/*
 * Starts the weex activity from an intent under Robolectric and checks its title bar. The bar is
 * shown with the trimmed title when no flag is set, and it is gone once the isHideTitle extra is
 * the string "true". The static helper searches the whole view tree, so the title is found however
 * deeply the bar nests its TextView.
 */
package com.youku.laifeng.lib.weex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {

    /**
     * Depth-first search. It returns true as soon as v itself, or any descendant reached through a
     * ViewGroup, is a TextView whose text equals text exactly. It returns false when the subtree
     * has no such view.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void opensWithTheProtocolParamsAndHidesTheTitleBarWhenAsked() {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        Intent intent = new Intent(RuntimeEnvironment.application, WeexActivity.class);
        intent.putExtra("url", "http://127.0.0.1:9/page.js");
        // The title carries surrounding spaces. The later exact match on the bare text therefore
        // shows that the activity trims it before display.
        intent.putExtra("title", " 任务 ");
        WeexActivity a = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
        View bar = a.findViewById(R.id.lf_actionbar_weex);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(showsText(bar, "任务"));

        // The same intent is reused with only the flag added, so the second activity differs from
        // the first only by isHideTitle.
        intent.putExtra("isHideTitle", "true");
        WeexActivity hidden = Robolectric.buildActivity(WeexActivity.class, intent).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.lf_actionbar_weex).getVisibility());
    }
}
