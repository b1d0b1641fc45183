/*
 * Calls WebViewActivity.launch from a plain activity and takes the intent it started. It then
 * builds the web view activity from that intent and checks the loaded url, the user agent suffix,
 * the hidden toolbar, and the result set on finish.
 */
package com.youku.laifeng.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void launchLoadsTheUrlWithTheAppUserAgentAndReportsBackWhenAsked() {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The url has surrounding spaces that the loaded url lacks. The boolean flags are checked
        // only through the effects asserted below.
        WebViewActivity.launch(caller, " http://127.0.0.1:9/help ", "帮助", false, 0, true, false, true, false);
        Intent sent = shadowOf(caller).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, sent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.lf_webview);
        assertEquals("http://127.0.0.1:9/help", shadowOf(web).getLastLoadedUrl());
        // Only the end of the user agent string is fixed; whatever the web view puts before it is
        // not checked.
        assertTrue(web.getSettings().getUserAgentString().endsWith("_1.5.9.1_19"));
        assertEquals(View.GONE, page.findViewById(R.id.lf_webview_toolbar).getVisibility());
        page.finish();
        // RESULT_OK after finish shows that the activity sets a result when it is launched with
        // reporting back turned on.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
