/*
 * Opens SMSLoginFragment inside MiscActivity through the type, target, mobile and region extras,
 * as the SDK launches it. The page requests a code for the given mobile as it opens, and that
 * request reaches sendMobileCode. The no-argument open waits for the "sent" toast and clears it.
 * enterCodeAndLogin then types a code, taps the button and waits for the userLogin request and a
 * new toast, so each test reads only its own result. toastText reads the message view inside the
 * latest toast.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.MiscActivity;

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

/** The SMS code login page, opened in the passport's MiscActivity as the SDK opens it. */
@RunWith(RobolectricTestRunner.class)
public class SMSLoginFragmentTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    private static Activity open(String aMobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiscActivity.class);
        intent.putExtra("type", "common");
        intent.putExtra("target", SMSLoginFragment.class.getName());
        intent.putExtra("add_fragment_with_animation", false);
        intent.putExtra("mobile", aMobile);
        intent.putExtra("region", "CN");
        return Robolectric.buildActivity(MiscActivity.class, intent).setup().get();
    }

    private Activity open() {
        // An eleven-digit number starting with 1, which passes the page's number check.
        Activity activity = open("13800000000");
        // the page sends the first code as it opens
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送至", toastText());
        // Without this reset, the wait in enterCodeAndLogin would pass at once on the stale "sent"
        // toast.
        ShadowToast.reset();
        return activity;
    }

    private static String toastText() {
        // Fails with a NullPointerException if no toast has been shown, so callers wait for a
        // toast first.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private void enterCodeAndLogin(Activity aActivity, String aAnswer) {
        // The answer must be put before the click, because the click sends the request.
        server.answers.put("mtop.youku.sdkservice.userLogin", aAnswer);
        ((EditText) aActivity.findViewById(R.id.passport_sms_code)).setText("123456");
        aActivity.findViewById(R.id.passport_button).performClick();
        // Waiting for both the recorded request and a toast makes sure the toast comes from the
        // login, not from an earlier step.
        waitFor(() -> server.requests.containsKey("mtop.youku.sdkservice.userLogin") && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void smsCodeLoginSignsInAndCloses() throws Exception {
        Activity activity = open();
        assertEquals("13800000000", server.requests.get("mtop.youku.sdkservice.sendMobileCode").getString("mobile"));
        // resultCode 0 with login content for user 42 signs in.
        enterCodeAndLogin(activity, "{\"resultCode\":0,\"content\":" + loginContent("42", "Li") + "}");
        assertEquals("登录成功", toastText());
        assertTrue(activity.isFinishing());
        // The page sets RESULT_OK before it finishes, so the caller sees the login as a success.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void aNumberNotOfElevenDigitsFromOneGetsNoCode() {
        // Ten digits: the check rejects the number while the page opens, so the toast can be read
        // at once, with no wait.
        open("1380000000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.passport_msg_phone_invalid), toastText());
        // A rejected number never reaches sendMobileCode.
        assertFalse(server.requests.containsKey("mtop.youku.sdkservice.sendMobileCode"));
    }

    @Test
    public void wrongCodeShowsTheServerMessage() {
        Activity activity = open();
        // A nonzero resultCode such as 575 shows the server's resultMsg as is; the page stays open
        // and no one is signed in.
        enterCodeAndLogin(activity, "{\"resultCode\":575,\"resultMsg\":\"验证码错误\"}");
        assertEquals("验证码错误", toastText());
        assertFalse(activity.isFinishing());
        assertFalse(PassportManager.getInstance().isLogin());
    }
}
