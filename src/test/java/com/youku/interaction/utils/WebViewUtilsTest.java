/*
 * Initialises WindVane through WebViewUtils, then calls DYKUserJSBridge's getUserInfo on a fresh
 * WVWebView with callback id 7. The evaluated answer must be a success that reports no user logged
 * in.
 */
package com.youku.interaction.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.webview.WVWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {

    @Test
    public void pageReachesTheUserBridgeOnceWindVaneIsInitialised() {
        WebViewUtils.initWindVane();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVWebView webView = new WVWebView(activity);
        activity.setContentView(webView);

        assertTrue(webView.getJsBridge().callMethod("DYKUserJSBridge", "getUserInfo", "{}", "7"));
        // The bridge replies through the main looper, so it is drained before the evaluated script
        // is read; without this the answer may not have been written yet.
        ShadowLooper.idleMainLooper();
        String answer = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onAnswer(\"7\",true,") && answer.contains("\"login\":false"));
    }
}
