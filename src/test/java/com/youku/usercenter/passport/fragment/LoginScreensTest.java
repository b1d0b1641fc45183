/*
 * Tests the pages LoginActivity hands off to. Each test either uses route, which starts
 * LoginActivity through the app's passport login link and then builds the MiscActivity it started,
 * or builds the target activity directly from a launch intent. Intent extras decide the page:
 * "from" alone, a simLogin token, "testFragment" or a fingerprint type. Server answers are keyed
 * by mtop API name, and the requests map shows what each page sent. getNextStartedActivity takes
 * started intents off a queue, so startedNext only sees what was started after the page opened.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.LoginActivity;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.activity.MiscCompatActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.toastText;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens LoginActivity routes to (BaseFragment is the base of each page here). */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /** Starts LoginActivity as the app does (youku://passport/login) and opens the page it routes to. */
    private Activity route(Intent aIntent) {
        // The component is set first, and the data is set on the same intent, so LoginActivity is
        // built with both the extras and the link.
        aIntent.setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
        Activity login = Robolectric.buildActivity(LoginActivity.class, aIntent.setData(Uri.parse("youku://passport/login"))).setup().get();
        // LoginActivity only forwards: it must already be finishing once setup returns.
        assertTrue(login.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every routed page here lands in MiscActivity; a route to any other activity fails at
        // this assertion.
        assertEquals(MiscActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MiscActivity.class, next).setup().get();
    }

    private Intent startedNext() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginDialogOpensTheAccountLoginPage() {
        // The flag is set on the shared config before route builds the page, so the page sees it
        // during setup.
        PassportManager.getInstance().getConfig().needNormalGuideLogin = true;
        Activity page = route(new Intent().putExtra("from", "test"));
        // Whatever its id suggests, this button leads to the login SDK's account page,
        // UserLoginActivity.
        Button account = page.findViewById(R.id.passport_sms_login);
        account.performClick();
        assertEquals(UserLoginActivity.class.getName(), startedNext().getComponent().getClassName());
    }

    @Test
    public void simLoginSignsInWithTheNumberToken() throws Exception {
        // The login content is serialized twice: as a string inside youkuExt, and youkuExt as a
        // string inside loginServiceExt. This is the nesting the token answer carries.
        JSONObject session = new JSONObject().put("userId", "42").put("loginServiceExt", new JSONObject()
                .put("youkuExt", new JSONObject().put("content", loginContent("42", "Li")).toString()).toString());
        // Code 3000 together with actionType SUCCESS marks the token login as successful; the
        // session rides as a string under returnValue.data.
        server.answers.put("mtop.aliuser.login.token", new JSONObject().put("code", 3000).put("actionType", "SUCCESS")
                .put("returnValue", new JSONObject().put("data", session.toString())).toString());
        Activity page = route(new Intent().putExtra("tokenType", "simLogin").putExtra("token", "num-token")
                .putExtra("number", "138****0000").putExtra("protocolName", "P").putExtra("protocolURL", "http://127.0.0.1/p"));
        // The masked number is shown exactly as passed in the intent.
        assertEquals("138****0000", ((TextView) page.findViewById(R.id.passport_phone_mask)).getText().toString());
        // No click comes first: the page signs in with the passed token on its own as it opens.
        waitFor(() -> PassportManager.getInstance().isLogin());
        assertEquals("num-token", server.requests.get("mtop.aliuser.login.token").getString("token"));
        waitFor(page::isFinishing);
    }

    @Test
    public void simLoginWithoutAnAnswerShowsTheNetworkError() {
        // With the gateway property pointing at port 1 on loopback, the token request gets no
        // answer.
        System.setProperty("mtop.gateway", "http://127.0.0.1:1");
        Activity page = route(new Intent().putExtra("tokenType", "simLogin").putExtra("token", "num-token")
                .putExtra("number", "138****0000").putExtra("protocolName", "P").putExtra("protocolURL", "http://127.0.0.1/p"));
        waitFor(() -> toastText() != null);
        // A failed request shows the fixed network error text, and the page stays open without a
        // login.
        assertEquals("网络不给力，请稍后再试", toastText());
        assertFalse(page.isFinishing());
        assertFalse(PassportManager.getInstance().isLogin());
    }

    @Test
    public void aCancelledHuaweiSignInIsToldOnScreen() {
        // Opens the Huawei page directly in MiscActivity, without going through route.
        Activity page = Robolectric.buildActivity(MiscActivity.class, LoginActivity.buildLaunchIntent(
                RuntimeEnvironment.getApplication(), HuaweiLoginFragment.class, null, 0, false)).setup().get();
        // The confirm button starts the Huawei sign-in; here it comes back cancelled, and the page
        // toasts the SNS cancel string.
        page.findViewById(R.id.passport_protocol_confirm_hy).performClick();
        waitFor(() -> toastText() != null);
        assertEquals(page.getString(R.string.passport_sns_login_cancel), toastText());
        assertFalse(PassportManager.getInstance().isLogin());
    }

    @Test
    public void testPageLogsOut() {
        // Signs an account in first, so the logout button has a session to clear.
        server.signIn();
        // "from" set to "testFragment" routes to the page that carries the logout button.
        Activity page = route(new Intent().putExtra("from", "testFragment"));
        page.findViewById(R.id.logout).performClick();
        assertFalse(PassportManager.getInstance().isLogin());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancellingTheFingerprintPageGoesBackToLogin() {
        // as LoginActivity opens it when a fingerprint login is possible
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiscCompatActivity.class)
                .putExtra("from", "test").putExtra("fragment", "LoginActivity").putExtra("finger_type", 1);
        Activity page = Robolectric.buildActivity(MiscCompatActivity.class, intent).setup().get();
        // Lets the page show the dialog it posts before the dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Clicks the view whose text is "取消" inside the latest dialog's window.
        PassportServerRule.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertTrue(page.isFinishing());
        Intent login = startedNext();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Cancelling finishes this page and reopens LoginActivity on its "customFinger" fragment.
        assertEquals("customFinger", login.getStringExtra("fragment"));
    }
}
