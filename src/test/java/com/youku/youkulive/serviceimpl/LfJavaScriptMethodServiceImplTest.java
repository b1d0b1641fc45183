/*
 * Each test opens a WebViewActivity through its launch helper, takes the LfJavaScriptMethod object
 * registered on the page's WebView under that name, and calls its methods as page script would.
 * After each call the main looper is idled, since the bridge's work is expected to reach the main
 * thread by posting. The result is then read from the latest dialog, the next started activity, or
 * the last javascript: URL loaded into the WebView. App services are started in setUp before the
 * page opens, as they are when the app's process starts.
 */
package com.youku.youkulive.serviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.garbeto.baselib.utils.WebViewHelper;
import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.webview.LfJavaScriptMethod;
import com.youku.laifeng.module.webview.WebViewActivity;
import com.youku.youkulive.NewProcess;
import com.youku.youkulive.room.actor.NewUserCradEduActivity;
import com.youku.youkulive.room.bean.NewUserCardUserInfo;
import com.youku.youkulive.room.dialog.ShareDialog;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An app web page calls its script bridge, as a page does, and the app answers with its own screens. */
@RunWith(RobolectricTestRunner.class)
public class LfJavaScriptMethodServiceImplTest {
    private WebViewActivity page;
    private LfJavaScriptMethod bridge;

    @Before
    public void openPage() throws Exception {
        NewProcess.services(RuntimeEnvironment.getApplication()); // as MainProcess starts the app's services
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.launch(caller, "http://127.0.0.1:9/act", "活动", false, 0, false, false, false, false);
        // The intent that launch started is reused, so the page gets the same extras a real launch
        // gives it.
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // getJavascriptInterface returns the object registered under that name; the cast fails if
        // the page registers anything else there.
        bridge = (LfJavaScriptMethod) shadowOf((WebView) page.findViewById(R.id.lf_webview))
                .getJavascriptInterface("LfJavaScriptMethod");
    }

    @Test
    public void shareOpensTheAppsSharePanel() throws Exception {
        // The argument is a JSON object, as a page sends it, with title, content, image and url
        // keys.
        bridge.invokeShareView("{\"title\":\"t\",\"content\":\"c\",\"image\":\"\",\"url\":\"http://127.0.0.1:9/s\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShareDialog);
        assertTrue(d.isShowing());
    }

    @Test
    public void checkMethodTellsThePageWhichMethodsTheBridgeHas() throws Exception {
        // Each array entry names a method under mn, and the answer is expected to map every name
        // to whether the bridge has that method.
        bridge.checkMethod("[{\"mn\":\"startLogin\"},{\"mn\":\"noSuchMethod\"}]");
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf((WebView) page.findViewById(R.id.lf_webview)).getLastLoadedUrl();
        assertTrue(call.startsWith("javascript:lfCb.checkMethodResult("));
        // The text between the first '(' and the last ')' of the javascript: call is parsed as the
        // answer object.
        JSONObject answer = JSON.parseObject(call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')));
        assertEquals(true, answer.getBoolean("startLogin"));
        assertEquals(false, answer.getBoolean("noSuchMethod"));
    }

    @Test
    public void loginClosesThePageAndOpensLogin() throws Exception {
        bridge.startLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // Login is reached through the app's yklive login link rather than by class name.
        assertEquals("yklive://login", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void userCardOpensTheAppsCardForThatUser() throws Exception {
        bridge.showUserCard("42");
        shadowOf(Looper.getMainLooper()).idle();
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(NewUserCradEduActivity.class.getName(), card.getComponent().getClassName());
        // The string id "42" is expected to become 42 in the card info's numeric u field.
        assertEquals(42L, ((NewUserCardUserInfo) card.getSerializableExtra(NewUserCradEduActivity.KEY_USERINFO)).u);
    }

    @Test
    public void aSocketMessageReachesThePagesCallbackAsItCame() throws Exception {
        bridge.registerEventCallback("chat_update", "lfCb.onChat");
        // The message holds quotes, an escaped newline and a percent-encoded ampersand, the
        // characters that a naive paste into a javascript: URL would mangle.
        String message = "{\"body\":{\"msg\":\"it's \\\"fine\\\"\\nok\",\"url\":\"http://127.0.0.1:9/s?q=a%26b\"}}";
        EventBus.getDefault().post(new WebViewHelper.JSNeedEvent("chat_update", message)); // as the socket client hands it on
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView percent-decodes a javascript: URL before it runs it.
        String call = Uri.decode(shadowOf((WebView) page.findViewById(R.id.lf_webview)).getLastLoadedUrl());
        assertTrue(call, call.startsWith("javascript:lfCb.onChat("));
        // Wrapping the argument in brackets lets org.json parse it as a one-element array, and
        // getString(0) yields the string the page's callback receives, which must equal the posted
        // message exactly.
        assertEquals(message, new org.json.JSONArray("[" + call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) + "]").getString(0));
    }
}
