package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.youku.youkulive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeexActivityTest {

    @Test
    public void weexLinkOpensThePageItNamesWithItsTitle() {
        Uri link = new Uri.Builder().scheme("yklive").authority("weex")
                .appendQueryParameter("_title", "主播中心")
                .appendQueryParameter("_url", "http://127.0.0.1/anchor.js").build();
        WeexActivity activity = Robolectric.buildActivity(WeexActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("主播中心", activity.getSupportActionBar().getTitle());
        WeexPageFragment page = (WeexPageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root_layout);
        assertTrue(page instanceof WeexFragment);
        assertNotNull(page.getWXSDKInstance());
        assertEquals("http://127.0.0.1/anchor.js", page.getWXSDKInstance().getBundleUrl());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.frame_root_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_Navigation).getVisibility());
    }

    @Test
    public void actionLinkOpensThePageBelowAStatusBarSpace() {
        Uri link = Uri.parse("yklive://weex_action?_url=http%3A%2F%2F127.0.0.1%2Fguide.js");
        WeexActionActivity activity = Robolectric.buildActivity(WeexActionActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        ShadowLooper.idleMainLooper();

        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(activity.getResources().getDimensionPixelSize(id),
                activity.findViewById(R.id.frame_root_space).getLayoutParams().height);
        WeexPageFragment page = (WeexPageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root_layout);
        assertEquals("http://127.0.0.1/guide.js", page.getWXSDKInstance().getBundleUrl());
    }
}
