/*
 * Drives the two screens through which another app asks the signed-in user for a login, each
 * against the rule's local gateway. Each test first signs user 42 ("Li") in through the rule and
 * puts the gateway answers the screen will need. It then opens the activity with the caller's
 * extras and waits on the main looper until the user's name or the app's text shows. Finally it
 * taps the grant button and checks both the result the activity finishes with and the request body
 * the gateway recorded for the API.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another app asks the signed-in user to grant it a login (YKAuthActivity, PassportYKAuthActivity). */
@RunWith(RobolectricTestRunner.class)
public class AuthActivitiesTest {
    /**
     * The rule starts a fresh gateway and initialises the service for each test, and its after()
     * signs out, so each test begins signed out apart from its own signIn.
     */
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void ykAuthGivesTheCallingAppAnAuthCode() throws Exception {
        server.signIn();
        // The gateway wraps this as the response's data; without it genAuthCode would get the
        // default data {resultCode:0, resultMsg:""}, which has no authCode.
        server.answers.put("mtop.youku.sdkservice.genAuthCode", "{\"resultCode\":0,\"content\":{\"authCode\":\"code-1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YKAuthActivity.class)
                .putExtra("auth_app_id", "app1").putExtra("auth_sign", "sign1");
        ActivityController<YKAuthActivity> controller = Robolectric.buildActivity(YKAuthActivity.class, intent);
        // started for a result by the other app
        shadowOf(controller.get()).setCallingPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The calling package is set on the controller before setup() creates the activity, so it
        // is already in place when the activity is created.
        Activity page = controller.setup().get();
        // The name comes from the signed-in account, which signIn gave the nickname "Li"; waiting
        // on it lets the page finish loading before the tap.
        waitFor(() -> "Li".equals(((TextView) page.findViewById(R.id.passport_auth_display_name)).getText().toString()));

        page.findViewById(R.id.passport_auth_confirm).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("code-1", shadowOf(page).getResultIntent().getStringExtra("auth_code"));
        // requests keeps only the last body for each API, decoded from the form field after its
        // first '='; authSign carries the auth_sign extra "sign1".
        assertEquals("sign1", server.requests.get("mtop.youku.sdkservice.genAuthCode").getString("authSign"));
    }

    @Test
    public void passportYKAuthNamesTheAppAndReturnsAUnionToken() throws Exception {
        server.signIn();
        // verifyAuthSign supplies the app name shown in the content line, and genUnionToken
        // supplies the token returned when the user grants the login.
        server.answers.put("mtop.youku.sdkservice.verifyAuthSign", "{\"resultCode\":0,\"content\":{\"appName\":\"Demo\",\"authInfoCustom\":\"a|b\"}}");
        server.answers.put("mtop.youku.sdkservice.genUnionToken", "{\"resultCode\":0,\"content\":{\"unionToken\":\"u-1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportYKAuthActivity.class)
                .putExtra("authSign", "sign1").putExtra("authAppId", "app1").putExtra("mAuthAppPkg", "com.demo").putExtra("unitId", "unit1");
        Activity page = Robolectric.buildActivity(PassportYKAuthActivity.class, intent).setup().get();
        TextView content = page.findViewById(R.id.passport_yk_auth_content);
        waitFor(() -> content.getText().length() > 0);
        // The content line joins the appName "Demo" with fixed text saying the app asks to log in
        // with your account.
        assertEquals("Demo申请使用你的账号登录", content.getText().toString());
        assertEquals("Li", ((TextView) page.findViewById(R.id.passport_yk_auth_user_name)).getText().toString());

        page.findViewById(R.id.passport_yk_auth_btn_login).performClick();
        waitFor(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        // The result carries resultCode 0, and resultMsg holds a JSON string with the unionToken.
        assertEquals(0, result.getIntExtra("resultCode", -1));
        assertEquals("u-1", new JSONObject(result.getStringExtra("resultMsg")).getString("unionToken"));
        // The appKey sent to genUnionToken is the unitId extra "unit1", not the authAppId.
        assertEquals("unit1", server.requests.get("mtop.youku.sdkservice.genUnionToken").getString("appKey"));
    }
}
