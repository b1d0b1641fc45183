/*
 * Starts WeexDetailActivity through Robolectric with no intent extras and checks what it shows:
 * the fragment in frame_root_layout is a WeexFragment loading the url "activity" with a live
 * WXSDKInstance, the bottom navigation is gone, and the Up item finishes the activity.
 */
package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.youku.youkulive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeexDetailActivityTest {

    /** Opened as it is declared (no caller sends it extras): the activity page, and back closes it. */
    @Test
    public void opensTheActivityPageAndBackCloses() {
        WeexDetailActivity activity = Robolectric.buildActivity(WeexDetailActivity.class).setup().get();
        // Runs what setup left posted on the main looper, so any pending fragment transaction is
        // committed before the fragment is looked up by its container id.
        ShadowLooper.idleMainLooper();

        WeexPageFragment page = (WeexPageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_root_layout);
        assertTrue(page instanceof WeexFragment);
        assertEquals("activity", page.getUrl());
        assertTrue(page.getWXSDKInstance() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_Navigation).getVisibility());

        // clickMenuItem hands android.R.id.home to the activity's options-item handling, as a tap
        // on the toolbar's Up arrow would.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
