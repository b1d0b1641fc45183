/*
 * Exercises the account bridge that a web page calls through WindVane. Each test sets up Passport,
 * gets the plugin by name, calls execute with an action and JSON params, and reads the replies
 * that the page context records. Some actions reply at once, such as a refusal or the login dialog
 * opening. Others reply only after a gateway call, or after a screen the bridge starts is used or
 * closed, so the tests wait on the answers list. nicknameScreen builds the started MiscActivity
 * and waits for its suggestion before the test taps.
 */
package com.youku.usercenter.passport.api;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.LoginActivity;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.view.LoadingImage;
import com.youku.usercenter.passport.remote.PassportConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks the account bridge (WVYoukuAccountJSBridge, registered by Passport.init) for a site binding. */
@RunWith(RobolectricTestRunner.class)
public class PassportJSBridgeTest {
    /**
     * The rule's init binds the service, and bridge() then runs Passport.init itself so that the
     * bridge has a connected passport.
     */
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /** The page's callbacks: "ok <json>" or "failed <json>". */
    private final List<String> answers = new ArrayList<>();
    /**
     * Overrides answer, so every reply the bridge sends, ok or failed, is appended to answers in
     * the order sent.
     */
    private final WVCallBackContext page = new WVCallBackContext(null, "1") {
        @Override
        protected void answer(boolean ok, String json) {
            answers.add((ok ? "ok " : "failed ") + json);
        }
    };

    /**
     * Returns a fresh plugin after forcing Passport.init to run again and waiting on the main
     * looper until its service is connected.
     */
    private WVApiPlugin bridge() {
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        // the passport is one per process: one connected in an earlier test is bound to that test's
        // application, so this test's init connects it anew before the page asks
        ReflectionHelpers.setStaticField(Passport.class, "sPassportInitted", false);
        Passport.init(RuntimeEnvironment.getApplication(), config, null);
        // Without this wait, the bridge could be asked before the service connection arrives.
        waitFor(Passport::isServiceConnected);
        return WVPluginManager.createPlugin("WVYoukuAccountJSBridge", RuntimeEnvironment.getApplication(), null);
    }

    /**
     * signIn comes after bridge(), so the sign-in reaches the passport that bridge() has just
     * connected.
     */
    private WVApiPlugin signedInBridge() {
        WVApiPlugin bridge = bridge();
        server.signIn();
        return bridge;
    }

    @Test
    public void pageGetsTheWeiboBinding() throws Exception {
        WVApiPlugin bridge = signedInBridge();

        // no site named: refused with -104 at once
        assertTrue(bridge.execute("queryThirdBindStatus", "{}", page));
        // execute returns true for the action even when it refuses it; the refusal is the first
        // reply, checked by its prefix and the code -104.
        assertTrue(answers.get(0), answers.get(0).startsWith("failed ") && answers.get(0).contains("-104"));

        // The gateway answers findPartnerInfo with the sina binding for tuid t1.
        server.answers.put("mtop.youku.sdkservice.findPartnerInfo", "{\"resultCode\":0,\"content\":{\"tlsite\":\"sina\",\"tuid\":\"t1\",\"nickname\":\"Wb\"}}");
        assertTrue(bridge.execute("queryThirdBindStatus", "{\"tlsite\":\"sina\"}", page));
        // The second reply comes back later on the main looper, after the gateway has replied.
        waitFor(() -> answers.size() > 1);
        assertTrue(answers.get(1), answers.get(1).startsWith("ok "));
        assertEquals("sina", server.requests.get("mtop.youku.sdkservice.findPartnerInfo").getString("tlsite"));
        // The tuid from the gateway's answer reaches the page inside the ok JSON.
        assertTrue(answers.get(1), answers.get(1).contains("t1"));
    }

    @Test
    public void pageHearsThatTheLoginDialogOpened() {
        // pullLoginDialog replies at once: its single reply is already there with no wait, and
        // LoginActivity is the next started activity.
        assertTrue(bridge().execute("pullLoginDialog", "{\"from\":\"h5\"}", page));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("ok "));
    }

    /** The passport's nickname screen, as it opens for the page's request. */
    private ActivityController<MiscActivity> nicknameScreen(WVApiPlugin aBridge, String aParams) {
        // pullNicknameModify starts MiscActivity instead of replying at once; the intent is taken
        // from the application's list of started activities.
        assertTrue(aBridge.execute("pullNicknameModify", aParams, page));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MiscActivity> screen = Robolectric.buildActivity(MiscActivity.class, next).setup();
        LoadingImage phrase = screen.get().findViewById(R.id.passport_nickname_loading);
        waitFor(() -> !phrase.isLoading()); // the server's suggestion has come
        return screen;
    }

    @Test
    public void pageHearsTheNicknameTheUserKeptOrThatTheScreenWasClosed() throws Exception {
        WVApiPlugin bridge = signedInBridge();
        Robolectric.buildActivity(Activity.class).setup(); // the page's screen
        server.answers.put("mtop.youku.sdkservice.getPhrase", "{\"resultCode\":0,\"content\":{\"phrase\":\"New\"}}");
        // The tips param is shown as the screen's text.
        ActivityController<MiscActivity> screen = nicknameScreen(bridge, "{\"from\":\"h5\",\"tips\":\"Pick one\"}");
        assertEquals("Pick one", ((TextView) screen.get().findViewById(R.id.passport_nickname_modify_tips)).getText().toString());
        screen.get().findViewById(R.id.passport_modify_nickname_confirm).performClick();
        waitFor(() -> !answers.isEmpty());
        // Confirming sends userModifyInfo with the suggested phrase "New" as data; no answer was
        // put for it, so the gateway returns the default resultCode 0.
        assertEquals("New", server.requests.get("mtop.youku.sdkservice.userModifyInfo").getString("data"));
        assertTrue(answers.get(0), answers.get(0).startsWith("ok ") && answers.get(0).contains("\"nickname\":\"New\""));
        // The passport's stored nickname takes the new value as well.
        assertEquals("New", PassportManager.getInstance().getNickname());

        // The second screen is opened with no tips and is closed without choosing a nickname.
        ActivityController<MiscActivity> closed = nicknameScreen(bridge, "{\"from\":\"h5\"}");
        closed.get().findViewById(R.id.passport_nickname_modify_close).performClick();
        waitFor(closed.get()::isFinishing); // the screen goes once its closing animation ends
        // The failure reply is waited for only after the finished screen has been paused, stopped
        // and destroyed.
        closed.pause().stop().destroy();
        waitFor(() -> answers.size() > 1);
        assertTrue(answers.get(1), answers.get(1).startsWith("failed ") && answers.get(1).contains("-110"));
    }
}
