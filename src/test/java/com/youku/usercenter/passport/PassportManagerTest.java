/*
 * Runs PassportManager against PassportServerRule. Its answers map supplies the reply for each API
 * name, and its requests map holds what was sent under each name. smsLogin installs a login reply,
 * logs in with an SMS code and waits until the Recorder has received a callback. The tests cover a
 * successful login that is stored and then cleared by logout, the routing of result codes to
 * callbacks, and a registration that signs the new user in.
 */
package com.youku.usercenter.passport;

import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.data.RegisterData;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PassportManagerTest {
    /**
     * A new rule instance for each test, with its own answers and requests.
     */
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /** Records which callback a login answer reached. */
    @SuppressWarnings("rawtypes")
    static class Recorder implements LoginCallback {
        String outcome;
        Result result;

        /**
         * Every callback stores a tag and the result, so only the last callback is kept; outcome
         * stays null until one arrives, which is what waitFor polls.
         */
        private void got(String aOutcome, Object aResult) {
            outcome = aOutcome;
            result = (Result) aResult;
        }

        public void onSuccess(com.youku.passport.result.AbsResult r) { got("success", r); }
        public void onFailure(com.youku.passport.result.AbsResult r) { got("failure", r); }
        public void onCaptchaRequired(com.youku.usercenter.passport.result.CaptchaResult r) { got("captcha", r); }
        public void onSliderRequired(com.youku.usercenter.passport.result.CaptchaResult r) { got("slider", r); }
        public void onVerifyRequired(Result r) { got("verify", r); }
        public void onBindRequired(Result r) { got("bind", r); }
        public void onNeedRecommendLogin(Result r) { got("recommend", r); }
        public void onRiskIntercept(Result r) { got("risk", r); }
        public void onNeedShowProtocol(Result r) { got("protocol", r); }
    }

    /**
     * Logs in with type mobile_sms_code, phone 13800000000 and code 123456 against the given
     * userLogin reply, and blocks until a callback arrives.
     */
    private Recorder smsLogin(String aAnswer) {
        server.answers.put("mtop.youku.sdkservice.userLogin", aAnswer);
        LoginData data = new LoginData();
        data.mLoginType = "mobile_sms_code";
        data.mPassport = "13800000000";
        data.mMobileCode = "123456";
        Recorder recorder = new Recorder();
        // The cast selects the login overload that takes a LoginCallback.
        PassportManager.getInstance().login((LoginCallback) recorder, data);
        waitFor(() -> recorder.outcome != null);
        return recorder;
    }

    @Test
    public void smsLoginIsKeptAcrossStartsUntilLogout() throws Exception {
        // Result code 0 with the content from loginContent("42", "Li") is a success; the tk-42
        // token checked below follows from that content.
        Recorder r = smsLogin("{\"resultCode\":0,\"content\":" + loginContent("42", "Li") + "}");
        assertEquals("success", r.outcome);
        assertEquals("123456", server.requests.get("mtop.youku.sdkservice.userLogin").getString("mobileCode"));
        PassportManager pm = PassportManager.getInstance();
        assertTrue(pm.isLogin());
        assertEquals("tk-42", pm.getYktk());
        // a new start reads the stored state
        AccountInfo2 stored = AccountInfo2.load(RuntimeEnvironment.getApplication());
        assertEquals("42", stored.ytid);
        assertEquals("Li", pm.getUserInfo().mNickName);

        pm.logout();
        waitFor(() -> server.requests.containsKey("mtop.youku.sdkservice.logout"));
        assertFalse(pm.isLogin());
        // After logout the stored account is gone, but the latest account is kept for display.
        assertNull(AccountInfo2.load(RuntimeEnvironment.getApplication()));
        // The phone number is masked: 13800000000 keeps its first three and last four digits,
        // giving 138****0000.
        assertEquals("138****0000", AccountInfo2.getDisplayName(pm.getLatestAccount()));
    }

    @Test
    public void loginAnswersAreRoutedByCode() {
        // Code 556 goes to the captcha callback, and the LoginResult carries the captcha key k1.
        Recorder r = smsLogin("{\"resultCode\":556,\"resultMsg\":\"need captcha\",\"content\":{\"captchaKey\":\"k1\",\"captchaData\":\"AQI=\"}}");
        assertEquals("captcha", r.outcome);
        assertEquals("k1", ((LoginResult) r.result).mCaptchaKey);

        // Code 899 goes to the recommend-login callback.
        assertEquals("recommend", smsLogin("{\"resultCode\":899,\"resultMsg\":\"merge\",\"content\":{\"recommendToken\":\"t\"}}").outcome);

        // Code 575 goes to failure with its code and message, and the user stays signed out.
        r = smsLogin("{\"resultCode\":575,\"resultMsg\":\"验证码错误\"}");
        assertEquals("failure", r.outcome);
        assertEquals(575, r.result.getResultCode());
        assertEquals("验证码错误", r.result.getResultMsg());
        assertFalse(PassportManager.getInstance().isLogin());

        // an answer without a result code is a system error
        assertEquals(-101, smsLogin("{\"content\":{}}").result.getResultCode());
    }

    @Test
    public void registerSignsTheNewUserIn() {
        // A registration reply with code 0 and login content for ytid 7 must also sign the user
        // in.
        server.answers.put("mtop.youku.sdkservice.register", "{\"resultCode\":0,\"content\":" + loginContent("7", "New") + "}");
        RegisterData data = new RegisterData();
        data.mPassport = "13900000000";
        data.mPassword = "abc123";
        data.mMobileCode = "1111";
        Recorder recorder = new Recorder();
        // The cast selects the register overload that takes a CaptchaCallback.
        PassportManager.getInstance().register((CaptchaCallback) recorder, data);
        waitFor(() -> recorder.outcome != null);
        assertEquals("success", recorder.outcome);
        assertEquals("7", PassportManager.getInstance().getAccount().ytid);
        // The last login type is recorded as a mobile registration.
        assertEquals(RegisterData.REGISTER_MOBILE, LoginRecordManager.getInstance(RuntimeEnvironment.getApplication()).getLastLoginType());
    }
}
