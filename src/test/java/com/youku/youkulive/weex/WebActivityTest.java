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

    @Test
    public void webLinkLoadsItsUrlUnderItsTitle() {
        Uri link = Uri.parse("yklive://web").buildUpon().appendQueryParameter("_title", "用户服务协议")
                .appendQueryParameter("_url", "http://127.0.0.1/agreement.html?a=1&b=2").build();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();

        assertEquals("用户服务协议", activity.getSupportActionBar().getTitle());
        WVWebViewFragment page = (WVWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame_root_layout);
        assertEquals("http://127.0.0.1/agreement.html?a=1&b=2",
                Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
