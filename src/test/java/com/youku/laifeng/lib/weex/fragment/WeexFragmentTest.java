/*
 * Opens the container with a single page whose url ends in .html and inspects the WeexFragment it
 * creates. The fragment is expected to use its WebView. The title comes from the data entry, the
 * web view is visible, the progress bar is gone, and the last url loaded is the entry's url
 * unchanged.
 */
package com.youku.laifeng.lib.weex.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;
import com.youku.laifeng.lib.weex.activity.WeexContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeexFragmentTest {

    @Test
    public void aPageWithoutAWeexBundleOpensInItsWebView() {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        Intent intent = new Intent(RuntimeEnvironment.application, WeexContainerActivity.class);
        intent.putExtra("data", "[{\"url\":\"http://127.0.0.1:9/rank.html\",\"title\":\"榜单\"}]");
        WeexContainerActivity a = Robolectric.buildActivity(WeexContainerActivity.class, intent).setup().get();
        WeexFragment page = null;
        // The loop keeps the last WeexFragment in the manager's list. With one entry there is one
        // such fragment; if none was added, page stays null and the next line throws.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeexFragment) {
                page = (WeexFragment) f;
            }
        }
        assertEquals("榜单", page.getTitle());
        WebView web = (WebView) page.getView().findViewById(R.id.webviewer);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.vote_progressbar).getVisibility());
        assertEquals("http://127.0.0.1:9/rank.html", shadowOf(web).getLastLoadedUrl());
    }
}
