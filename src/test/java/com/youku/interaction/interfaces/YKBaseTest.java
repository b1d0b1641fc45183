/*
 * Feeds the YKBase plugin three nativeOpen requests through a callback context that records each
 * success or error answer in order. A link with the app's yklive scheme must start the router's
 * JumpActivity with the link as its data, and answer success. A bare word without a scheme, and a
 * link whose scheme no app page handles, must each start nothing and answer error. execute still
 * returns true in all three cases.
 */
package com.youku.interaction.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.WVWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YKBaseTest {

    @Test
    public void nativeOpenRoutesTheAppsLinkAndRefusesOneWithoutScheme() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVWebView webView = new WVWebView(page);
        final List<String> answers = new ArrayList<>();
        // Overriding the answer methods captures results without a page to receive JavaScript;
        // both success forms record the same word, so either one is accepted.
        WVCallBackContext ctx = new WVCallBackContext(webView, "1") {
            @Override
            public void success() {
                answers.add("success");
            }

            @Override
            public void success(WVResult result) {
                answers.add("success");
            }

            @Override
            public void error() {
                answers.add("error");
            }
        };
        YKBase plugin = new YKBase();
        plugin.initialize(page, webView);

        assertTrue(plugin.execute("nativeOpen", "{\"url\":\"yklive://home?tab=2\"}", ctx));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.youku.youkulive.router.JumpActivity", opened.getComponent().getClassName());
        assertEquals("yklive://home?tab=2", opened.getDataString());

        assertTrue(plugin.execute("nativeOpen", "{\"url\":\"home\"}", ctx));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The list follows call order: success for the routed link, then error for the schemeless
        // one.
        assertEquals("[success, error]", answers.toString());

        // A link with a scheme that no page of the app handles opens nothing and is refused too.
        assertTrue(plugin.execute("nativeOpen", "{\"url\":\"nosuchapp://home\"}", ctx));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals("[success, error, error]", answers.toString());
    }
}
