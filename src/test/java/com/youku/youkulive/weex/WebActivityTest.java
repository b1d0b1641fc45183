/*
 * Opens WebActivity from a yklive web link whose title and URL parameters Uri.Builder
 * percent-encodes. It checks that the action bar shows the title and that the WindVane fragment in
 * the root frame loads the URL decoded back to its original form. A second test clicks the error
 * page's retry button and expects the fragment manager to still hold one fragment.
 */
package com.youku.youkulive.weex;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.youku.youkulive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebActivity open(String url) {
        // appendQueryParameter encodes the inner URL's '&' and '=', so its own query survives as a
        // single _url value.
        Uri link = Uri.parse("yklive://web").buildUpon().appendQueryParameter("_title", "用户服务协议")
                .appendQueryParameter("_url", url).build();
        return Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    @Test
    public void webLinkLoadsItsUrlUnderItsTitle() {
        WebActivity activity = open("http://127.0.0.1/agreement.html?a=1&b=2");

        assertEquals("用户服务协议", activity.getSupportActionBar().getTitle());
        WVWebViewFragment page = (WVWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root_layout);
        assertEquals("http://127.0.0.1/agreement.html?a=1&b=2",
                Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void retryLeavesOnePageInTheFrame() {
        WebActivity activity = open("http://127.0.0.1/agreement.html");
        activity.findViewById(R.id.ykl_common_error_button).performClick();
        // Retry is expected to replace the page rather than add a second one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
