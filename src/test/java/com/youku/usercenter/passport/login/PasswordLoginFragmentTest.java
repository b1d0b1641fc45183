/*
 * Covers account and password login through the login SDK. openPasswordPage opens LoginFragment in
 * MiscActivity and finds the "密码" label by a depth-first text search. It clicks the first child of
 * that label's parent, takes the UserLoginActivity this starts, and fills the account and password
 * fields. The login button then sends mtop.aliuser.login.password, whose answer the rule serves: a
 * SUCCESS session signs in and closes the page, while a FAIL answer toasts its message and leaves
 * the page open.
 */
package com.youku.usercenter.passport.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.LoginActivity;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.fragment.LoginFragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and password login: LoginFragment's "密码" entry opens the password page of the login SDK. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginFragmentTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals aText
     * exactly, or null when none matches.
     */
    private static View find(View aView, String aText) {
        if (aView instanceof TextView && aText.equals(((TextView) aView).getText().toString())) return aView;
        // The instanceof check in the loop condition stops leaves before the cast, so a plain View
        // just returns null.
        for (int i = 0; aView instanceof ViewGroup && i < ((ViewGroup) aView).getChildCount(); i++) {
            View found = find(((ViewGroup) aView).getChildAt(i), aText);
            if (found != null) return found;
        }
        return null;
    }

    private Activity openPasswordPage() {
        Bundle data = new Bundle();
        data.putString("from", "test");
        // The bundle's "from" value goes to the page through the launch intent.
        Intent intent = LoginActivity.buildLaunchIntent(RuntimeEnvironment.getApplication(), LoginFragment.class, data, 0, false);
        Activity login = Robolectric.buildActivity(MiscActivity.class, intent).setup().get();
        // the icon beside the "密码" label
        View label = find(login.getWindow().getDecorView(), "密码");
        ((ViewGroup) label.getParent()).getChildAt(0).performClick();
        // The click starts the SDK page through the application, so the started intent is read
        // from the application's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.aliuser_login_account_et)).setText("13800000000");
        ((EditText) page.findViewById(R.id.aliuser_login_password_et)).setText("secret1");
        return page;
    }

    @Test
    public void passwordLoginSignsIn() throws Exception {
        // The session carries userId 42, and the Youku login content is nested as strings under
        // loginServiceExt.youkuExt.
        JSONObject session = new JSONObject().put("userId", "42").put("nick", "Li")
                .put("loginServiceExt", new JSONObject().put("youkuExt", new JSONObject().put("content", loginContent("42", "Li")).toString()).toString());
        // Code 3000 with SUCCESS marks a successful password login.
        server.answers.put("mtop.aliuser.login.password", new JSONObject().put("code", 3000).put("actionType", "SUCCESS")
                .put("returnValue", new JSONObject().put("data", session.toString())).toString());
        Activity page = openPasswordPage();
        page.findViewById(R.id.aliuser_login_login_btn).performClick();
        waitFor(() -> PassportManager.getInstance().isLogin());
        // The password typed into the SDK field is sent unchanged as loginPassword.
        assertEquals("secret1", server.requests.get("mtop.aliuser.login.password").getString("loginPassword"));
        // The account's ytid comes from the nested login content for user 42.
        assertEquals("42", PassportManager.getInstance().getAccount().ytid);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        // Code 10003 with actionType FAIL: the page shows the message field.
        server.answers.put("mtop.aliuser.login.password", new JSONObject().put("code", 10003)
                .put("actionType", "FAIL").put("message", "账号或密码错误").toString());
        Activity page = openPasswordPage();
        page.findViewById(R.id.aliuser_login_login_btn).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast text is the server's message, unchanged.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(PassportManager.getInstance().isLogin());
    }
}
