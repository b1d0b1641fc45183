/*
 * Checks the app-facing Passport API and the passport service's binder. The tests cover init and
 * connection, the login and logout events that listeners receive, a listener registering another
 * during a notice, a relation pull, and the result of a web page's login handed to the native
 * login. Listeners and callbacks are dynamic proxies, so each call to them is either recorded by
 * method name or ignored. The service tests bind PassportService through Robolectric and call it
 * through IPassportService.Stub.asInterface, as a client would, while waitFor pumps the main
 * looper on which the events arrive.
 */
package com.youku.usercenter.passport.api;

import android.content.Intent;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.activity.LoginActivity;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.remote.ICallback;
import com.youku.usercenter.passport.remote.IPassportService;
import com.youku.usercenter.passport.remote.PassportConfig;
import com.youku.usercenter.passport.remote.PassportService;
import com.youku.usercenter.passport.result.LoginResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's entry: Passport.init, then the account events reach the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class PassportTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void initThenLoginAndLogoutReachTheApp() {
        final List<String> events = new ArrayList<>();
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        // The init callback only records whether init succeeded, or failed with which code.
        Passport.init(RuntimeEnvironment.getApplication(), config, new IPassportCallBack() {
            public void onSuccess(int aCode, String aMessage) { events.add("init"); }
            public void onFailure(int aCode, String aMessage) { events.add("init failed " + aCode); }
        });
        // the init callback is told only for the first init in the process (another test may have made it)
        waitFor(Passport::isServiceConnected);
        // Either there is no init event, because an earlier init happened, or the first event is
        // "init"; a failure fails the test.
        assertTrue(events.isEmpty() || events.get(0).equals("init"));
        // The list is cleared so that only the listener's events follow.
        events.clear();
        // The proxy records the name of each method called on the listener.
        Passport.registerListener((IPassportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPassportListener.class}, (p, m, a) -> events.add(m.getName())));

        // This is the same login answer that signIn uses: user 42, nickname Li, yktk tk-42.
        server.answers.put("mtop.youku.sdkservice.userLogin", "{\"resultCode\":0,\"content\":" + loginContent("42", "Li") + "}");
        LoginData data = new LoginData();
        data.mPassport = "13800000000";
        data.mMobileCode = "1";
        LoginCallback callback = (LoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LoginCallback.class}, (p, m, a) -> null);
        // The callback proxy returns null for every call, so the test watches the listener's
        // events instead.
        PassportManager.getInstance().login(callback, data);
        waitFor(() -> events.contains("onUserLogin"));
        assertTrue(Passport.isLogin());
        assertEquals("Li", Passport.getUserInfo().mNickName);
        // tk-42 is the yktk that loginContent builds from the ytid 42.
        assertEquals("tk-42", Passport.getYktk());

        Passport.logout();
        waitFor(() -> events.contains("onUserLogout"));
        assertFalse(Passport.isLogin());
    }

    @Test
    public void aListenerRegisteringAnotherDuringLoginDoesNotStopTheNotice() {
        final List<String> events = new ArrayList<>();
        // late answers equals by the identity of its argument and records every other call with
        // the prefix "late".
        final IPassportListener late = (IPassportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPassportListener.class}, (p, m, a) -> m.getName().equals("equals") ? p == a[0] : events.add("late " + m.getName()));
        // On each call, first records the method name and then registers late, so the registration
        // happens while the passport is notifying its listeners.
        IPassportListener first = (IPassportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IPassportListener.class}, (p, m, a) -> {
                    if (m.getName().equals("equals")) return p == a[0];
                    events.add(m.getName());
                    Passport.registerListener(late);
                    return null;
                });
        Passport.registerListener(first);
        try {
            // The first notice reaches first, whose handler adds late in the middle of the notice;
            // the test checks that first's event was still recorded.
            Passport.onUserLogin();
            assertEquals("onUserLogin", events.get(0));
            // By the second notice late is registered, so it hears onUserLogin as well.
            Passport.onUserLogin();
            assertTrue(events.contains("late onUserLogin"));
        } finally {
            // Both are removed so they don't hear events from later tests in this process.
            Passport.unregisterListener(first);
            Passport.unregisterListener(late);
        }
    }

    @Test
    public void relationsArePulledForTheSiteAsked() throws Exception {
        // Binding the service directly gives the binder interface that a client would use.
        IPassportService service = IPassportService.Stub.asInterface(
                Robolectric.buildService(PassportService.class).create().get().onBind(null));
        // The callback ignores the result; the test only checks what reached the gateway.
        service.pullRelation(new ICallback.Stub() {
            public void onResult(int aCode, String aMessage) {
            }
        }, "object", "taobao");
        waitFor(() -> server.requests.containsKey("mtop.youku.sdkservice.listRelation"));
        // optString gives "" when tlsite is missing, so a missing field fails the comparison
        // instead of throwing.
        assertEquals("taobao", server.requests.get("mtop.youku.sdkservice.listRelation").optString("tlsite"));
    }

    /** A web page's login handed to the native login (the service's h5ToNativeLogin) hears how it ended. */
    @Test
    public void webLoginHearsWhetherTheNativeLoginSignedInOrWasClosed() throws Exception {
        IPassportService service = IPassportService.Stub.asInterface(
                Robolectric.buildService(PassportService.class).create().get().onBind(null));
        final List<Integer> codes = new ArrayList<>();
        ICallback page = new ICallback.Stub() {
            public void onResult(int aCode, String aMessage) {
                codes.add(aCode);
            }
        };
        // h5ToNativeLogin starts LoginActivity with the from extra set to h5.
        service.h5ToNativeLogin(page);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("h5", login.getStringExtra("from"));
        // LoginActivity forwards to the SDK's UserLoginActivity, whose intent is the next one
        // started.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        Intent sdkPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<UserLoginActivity> closed = Robolectric.buildActivity(UserLoginActivity.class, sdkPage).setup();
        // The SDK page is finished and torn down without signing in, so the login ends as
        // cancelled.
        closed.get().finish();
        closed.pause().stop().destroy();
        waitFor(() -> !codes.isEmpty());
        // The web page's callback is told UPGRADE_CANCELED.
        assertEquals(LoginResult.UPGRADE_CANCELED, (int) codes.get(0));

        // The second request ends with a real sign-in through the rule, so the page hears 0 after
        // the earlier cancel.
        service.h5ToNativeLogin(page);
        server.signIn();
        waitFor(() -> codes.size() > 1);
        // codes holds both results, in the order they came.
        assertEquals(Arrays.asList(LoginResult.UPGRADE_CANCELED, 0), codes);
    }
}
