/*
 * Opens passport pages hosted by MiscActivity and drives each one against the rule's gateway. The
 * page is chosen by the intent's type extra or, for common pages, by a target fragment class name.
 * The checks cover a new-device SMS check that signs in, the nickname suggestion popup, Weibo
 * authorize and bind, and a QQ web login that returns the access token from the redirect URL. Some
 * controls sit in a dialog over the page, so view() looks in the latest dialog first and falls
 * back to the activity.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.activity.MiscActivity;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.result.SNSBindInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.youku.usercenter.passport.PassportServerRule.click;
import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.toastText;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The passport's account pages opened in MiscActivity: device check, nickname, Weibo binding, QQ web login. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /**
     * Points the intent at MiscActivity and returns it after create, start and resume, so the
     * extras alone decide what the page shows.
     */
    private static Activity misc(Intent aIntent) {
        aIntent.setClass(RuntimeEnvironment.getApplication(), MiscActivity.class);
        return Robolectric.buildActivity(MiscActivity.class, aIntent).setup().get();
    }

    /**
     * Asks MiscActivity to host the given fragment class, named by its class name, with the add
     * animation turned off.
     */
    private static Intent common(Class<?> aFragment) {
        return new Intent().putExtra("type", "common").putExtra("target", aFragment.getName()).putExtra("add_fragment_with_animation", false);
    }

    @Test
    public void newDeviceCheckSignsInWithTheSmsCode() throws Exception {
        // the arguments MiscUtil.showVerifyDevice gives when a login answer asks for the check
        Activity page = misc(new Intent().putExtra("type", "verifydevice").putExtra("maskMobile", "138****0000")
                .putExtra("mobile", "13800000000").putExtra("ytid", "42").putExtra("loginType", "passport"));
        // The confirm button starts disabled, before any code has been entered.
        assertFalse(page.findViewById(R.id.passport_button).isEnabled());
        // the help list is a PopupDialog
        click(page.getWindow().getDecorView(), "遇到问题");
        // getLatestDialog returns the help PopupDialog that the click opened.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // click finds the Cancel text among the dialog's views and returns whether a click
        // listener ran.
        assertTrue(click(help.getWindow().getDecorView(), page.getString(R.string.passport_cancel)));
        assertFalse(help.isShowing());

        server.answers.put("mtop.youku.sdkservice.verifyIdentity", "{\"resultCode\":0,\"content\":" + loginContent("42", "Li") + "}");
        ((EditText) page.findViewById(R.id.passport_sms_code)).setText("1234567");
        // The field keeps at most six characters: typing 1234567 leaves 123456.
        assertEquals("123456", ((EditText) page.findViewById(R.id.passport_sms_code)).getText().toString());
        page.findViewById(R.id.passport_button).performClick();
        waitFor(page::isFinishing);
        // The mobileCode sent is the six-digit code left in the field.
        assertEquals("123456", server.requests.get("mtop.youku.sdkservice.verifyIdentity").getString("mobileCode"));
        // The verified login content signs user 42 in, and the page finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void nicknamePopTakesTheOfferedNickname() throws Exception {
        server.signIn();
        // getPhrase provides the suggested nickname Star, and userModifyInfo is answered with
        // resultCode 0.
        server.answers.put("mtop.youku.sdkservice.getPhrase", "{\"resultCode\":0,\"content\":{\"phrase\":\"Star\"}}");
        server.answers.put("mtop.youku.sdkservice.userModifyInfo", "{\"resultCode\":0,\"resultMsg\":\"ok\"}");
        // A host activity is set up so the popup has a screen to start from; the started intent is
        // read back from this host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PassportManager.getInstance().showNicknamePop("login", "Old");
        // misc() points the started intent at MiscActivity and builds the page from it.
        Activity page = misc(shadowOf(host).getNextStartedActivity());
        TextView offered = page.findViewById(R.id.passport_new_nickname);
        waitFor(() -> "Star".equals(offered.getText().toString()));

        page.findViewById(R.id.passport_modify_nickname_confirm).performClick();
        // The stored user info takes the new nickname once the modify answer has come back.
        waitFor(() -> "Star".equals(PassportManager.getInstance().getUserInfo().mNickName));
        assertEquals("nickname", server.requests.get("mtop.youku.sdkservice.userModifyInfo").getString("dataType"));
        // The success toast may come after the info has been updated, so the test waits for it
        // separately.
        waitFor(() -> toastText() != null);
        assertEquals(page.getString(R.string.passport_nickname_modify_successed), toastText());
    }

    /**
     * Looks up a view in the latest dialog first and then in the page, for buttons that may be
     * shown inside a dialog; if the latest dialog lacks the id, the page is searched.
     */
    private static View view(Activity aPage, int aId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog == null ? null : dialog.findViewById(aId);
        return found != null ? found : aPage.findViewById(aId);
    }

    @Test
    public void weiboAuthorizeBindsTheAccount() throws Exception {
        server.signIn();
        server.answers.put("mtop.youku.sdkservice.addBindThirdPart", "{\"resultCode\":0,\"content\":{\"tlsite\":\"sina\",\"tuid\":\"t1\",\"isAuthorized\":1}}");
        final List<String> ended = new ArrayList<>();
        // The bind result goes to the callback field set on PassportManager, which records either
        // "bound" with the tuid or "failed" with the result code.
        PassportManager.getInstance().callback = new ICallback<SNSBindInfo>() {
            public void onSuccess(SNSBindInfo aResult) { ended.add("bound " + aResult.mBindInfo.mTuid); }
            public void onFailure(SNSBindInfo aResult) { ended.add("failed " + aResult.getResultCode()); }
        };
        // The tuid extra t1 is sent as the tuid of addBindThirdPart.
        Activity page = misc(common(WeiboAuthorizeFragment.class).putExtra("tuid", "t1"));
        view(page, R.id.passport_weibo_authorize_btn).performClick();
        waitFor(() -> !ended.isEmpty());
        assertEquals("bound t1", ended.get(0));
        assertEquals("t1", server.requests.get("mtop.youku.sdkservice.addBindThirdPart").getString("tuid"));
    }

    @Test
    public void weiboBindEndsWhenTheWeiboSignInIsCancelled() {
        server.signIn();
        Activity page = misc(common(WeiboBindFragment.class).putExtra("from", "test"));
        // Tapping bind starts a Weibo sign-in that ends cancelled, so the page finishes without
        // any bind request.
        view(page, R.id.passport_bind_weibo_btn).performClick();
        waitFor(page::isFinishing);
        assertFalse(server.requests.containsKey("mtop.youku.sdkservice.addBindThirdPart"));
    }

    /**
     * Searches a view tree depth-first for the first WebView, returning null if there is none.
     */
    private static WebView webView(View aView) {
        if (aView instanceof WebView) return (WebView) aView;
        for (int i = 0; aView instanceof ViewGroup && i < ((ViewGroup) aView).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) aView).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void qqWebLoginHandsTheTokenBack() {
        // This is the redirect URL that the QQ page is expected to reach, set before the page is
        // built.
        PassportManager.getInstance().getConfig().mQQLoginOAuthRedirectUrl = "http://127.0.0.1/qq/done";
        Activity page = misc(new Intent().putExtra("type", "qq_oauth").putExtra("url", "http://127.0.0.1/qq/auth"));
        WebView web = webView(page.getWindow().getDecorView());
        // The page loads the url extra in its WebView.
        assertEquals("http://127.0.0.1/qq/auth", shadowOf(web).getLastLoadedUrl());
        // the QQ page redirects with the token
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/qq/done#access_token=qt1&expires_in=7776000");
        // After the redirect, the page finishes with RESULT_OK and hands back qt1, the value of
        // access_token after the '#'.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("qt1", shadowOf(page).getResultIntent().getStringExtra("access_token"));
    }
}
