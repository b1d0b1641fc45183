/*
 * Calls the app's WindVane JS bridges on a real WVWebView the way a page would, with
 * PassportServerRule supplying canned replies keyed by mtop API name. Each test starts the
 * passport and WindVane in setUp and clears the passport in tearDown, so every test begins like a
 * fresh process. The call helper invokes a plugin method with callback id "9", drains the main
 * looper and returns the last JavaScript the view evaluated, where the answer appears as
 * onAnswer("9", success, ...). Tests cover a signed-in user's info, Taobao binding status from a
 * server reply, and the order page's answer.
 */
package com.youku.interaction.interfaces;

import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.taobao.windvane.webview.WVWebView;

import com.youku.interaction.utils.WebViewUtils;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

/** The app's WindVane bridges as a web page calls them: window.WindVane.call(plugin, method, params). */
@RunWith(RobolectricTestRunner.class)
public class AppBridgesTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    private WVWebView webView;

    @Before
    public void setUp() {
        // PassportProcess.start blocks until Passport.init reports either success or failure, so
        // both outcomes let setup continue.
        PassportProcess.start();
        WebViewUtils.initWindVane();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WVWebView(activity);
        activity.setContentView(webView);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the passport's static init state so that the next test's setUp initialises it
        // again.
        PassportProcess.end();
    }

    /**
     * The bridge answers through the main looper, so idling it once is enough for plugins that
     * reply without a server call.
     */
    private String call(String plugin, String method, String params) {
        webView.getJsBridge().callMethod(plugin, method, params, "9");
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void signedInUserGetsTheirInfo() {
        // The login reply embeds loginContent for user 42 named Li; the nickname asserted below
        // comes from here.
        server.answers.put("mtop.youku.sdkservice.userLogin", "{\"resultCode\":0,\"content\":" + loginContent("42", "Li") + "}");
        LoginData data = new LoginData();
        data.mPassport = "13800000000";
        data.mMobileCode = "1";
        // LoginCallback is satisfied with a proxy whose every method returns null, because the
        // test waits on Passport.isLogin instead of on the callback.
        PassportManager.getInstance().login((LoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LoginCallback.class}, (p, m, a) -> null), data);
        waitFor(Passport::isLogin);

        String answer = call(YKUser.PLUGIN_NAME, "getUserInfo", "{}");
        assertTrue(answer, answer.contains("onAnswer(\"9\",true,") && answer.contains("\"login\":true")
                && answer.contains("\"nickname\":\"Li\""));
    }

    @Test
    public void taobaoBindingStatusComesFromTheServer() {
        server.answers.put("mtop.youku.sdkservice.findPartnerInfo", "{\"resultCode\":0,\"content\":"
                + "{\"tuid\":\"t7\",\"ytid\":\"42\",\"tlsite\":\"taobao\",\"nickname\":\"淘友\"}}");
        // Called directly instead of through call, because call reads the script after a single
        // idle and this answer only comes after the server reply.
        webView.getJsBridge().callMethod(TaobaoYoukuAccountJSBridge.NAME, "queryBindingStatus", "{}", "9");
        // Polls for the onAnswer script; String.valueOf turns a still-null script into "null" so
        // the check does not throw while waiting.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("onAnswer"));
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("onAnswer(\"9\",true,") && answer.contains("\"status\":\"success\"")
                && answer.contains("淘友"));
    }

    @Test
    public void orderPageAnswersUnpaid() {
        // The bridge answers the call itself with success and reports the order outcome separately
        // by loading a javascript: URL into the view.
        String answer = call(WVPayBridge.PLUGIN_NAME, "showOrderWithSKU", "{\"pid\":\"p1\",\"title\":\"订单\"}");
        assertTrue(answer, answer.contains("onAnswer(\"9\",true,"));
        String callback = shadowOf(webView).getLastLoadedUrl();
        // The callback carries error -1, which this test treats as the unpaid result.
        assertTrue(callback, callback.startsWith("javascript:showOrderWithSKUCallback(") && callback.contains("\"error\":-1"));
    }
}
