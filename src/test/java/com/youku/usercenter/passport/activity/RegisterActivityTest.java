/*
 * Checks registration from the register button through to a signed-in account. RegisterActivity
 * finishes at once and starts the login SDK's UserLoginActivity, which the test builds from the
 * next started intent. The password 123456 is refused locally with a toast and no register
 * request. Then an SMS code is sent, and register is tapped again and again until its request
 * reaches the gateway. The gateway's answer nests the login content inside
 * loginServiceExt.youkuExt, and the passport signs the new user 7 in from it.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;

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

/** Registration: RegisterActivity hands it to the register page of the login SDK (PassportRegisterFragment). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /**
     * Sets the text directly on the field, with no key events.
     */
    private void type(Activity aPage, int aId, String aText) {
        ((EditText) aPage.findViewById(aId)).setText(aText);
    }

    @Test
    public void registerChecksThePasswordThenSignsIn() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
        // RegisterActivity only forwards the user, so it has already finished by the end of setup.
        assertTrue(register.isFinishing());
        // The next started activity is the SDK page; building it from that intent keeps the extras
        // RegisterActivity put on it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();

        type(page, R.id.aliuser_register_mobile_et, "13900000000");
        type(page, R.id.aliuser_register_sms_code_et, "1111");
        type(page, R.id.aliuser_register_password_et, "123456");
        page.findViewById(R.id.aliuser_register_reg_btn).performClick();
        assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any gateway call, so no register body has been recorded.
        assertFalse(server.requests.containsKey("mtop.aliuser.register"));

        // The aliuser APIs answer in another data shape than the sdkservice ones: code 3000,
        // actionType SUCCESS and a returnValue, here holding the sessionId s1.
        server.answers.put("mtop.aliuser.sms.send", "{\"code\":3000,\"actionType\":\"SUCCESS\",\"returnValue\":{\"sessionId\":\"s1\"}}");
        page.findViewById(R.id.aliuser_register_send_smscode_btn).performClick();
        waitFor(() -> server.requests.containsKey("mtop.aliuser.sms.send"));

        // The session travels as a JSON string inside returnValue.data. Its loginServiceExt holds
        // youkuExt, which is itself a string whose content is the login content for user 7
        // ("New"). Each level is turned into text with toString(), so it arrives as a string and
        // not as a nested object.
        JSONObject session = new JSONObject().put("userId", "7").put("loginServiceExt",
                new JSONObject().put("youkuExt", new JSONObject().put("content", loginContent("7", "New")).toString()).toString());
        server.answers.put("mtop.aliuser.register", new JSONObject().put("code", 3000).put("actionType", "SUCCESS")
                .put("returnValue", new JSONObject().put("data", session.toString())).toString());
        // abc123 mixes letters and digits, unlike the 123456 that was refused above.
        type(page, R.id.aliuser_register_password_et, "abc123");
        // the code's session comes back on the main thread; until then registering asks for the code
        waitFor(() -> {
            page.findViewById(R.id.aliuser_register_reg_btn).performClick();
            return server.requests.containsKey("mtop.aliuser.register");
        });
        // The register request reaching the gateway is not the end: the sign-in follows once its
        // answer is handled, so the test waits on isLogin separately.
        waitFor(() -> PassportManager.getInstance().isLogin());
        // registAccount is the mobile number typed into the form.
        assertEquals("13900000000", server.requests.get("mtop.aliuser.register").getString("registAccount"));
        // The ytid comes from the nested login content built with loginContent("7", "New").
        assertEquals("7", PassportManager.getInstance().getAccount().ytid);
        assertTrue(page.isFinishing());
    }
}
