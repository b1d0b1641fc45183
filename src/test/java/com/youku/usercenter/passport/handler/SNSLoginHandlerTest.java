/*
 * Checks that SNSLoginHandler tells its caller exactly once when a successful sign-in carries a
 * risk page. The first Login attempt fails right away and its report is cleared. The test then
 * passes a success with a risk code to the handler directly. The handler starts the risk URL for a
 * result, and when that page comes back cancelled the original success is still reported, once.
 */
package com.youku.usercenter.passport.handler;

import android.app.Activity;
import android.os.Looper;

import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.result.SNSLoginResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A sign-in with another site's account, as its handler reports it to the caller. */
@RunWith(RobolectricTestRunner.class)
public class SNSLoginHandlerTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void aSuccessWithARiskPageIsReportedOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SNSLoginHandler handler = new SNSLoginHandler(host, SNSLoginData.TLSITE_YOUKU);
        final List<String> told = new ArrayList<>();
        handler.Login(new ICallback<SNSLoginResult>() {
            public void onSuccess(SNSLoginResult aResult) { told.add("success"); }
            public void onFailure(SNSLoginResult aResult) { told.add("failure " + aResult.getResultCode()); }
        });
        // Runs the posted failure, so it reaches the callback before the list is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        told.clear(); // no Youku app here: that first attempt fails at once

        SNSLoginResult result = new SNSLoginResult();
        // A risk code of 320 plus an interceptor URL makes the handler open that URL instead of
        // reporting at once.
        result.mRiskErrorCode = 320;
        result.mRiskUserInterceptorUrl = "https://passport.test/risk";
        handler.onSuccess(result);
        ShadowActivity.IntentForResult page = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("https://passport.test/risk", page.intent.getStringExtra("url"));
        // Uses the request code the handler started with, so the result matches its pending risk
        // page.
        handler.onActivityResult(page.requestCode, Activity.RESULT_CANCELED, null);
        // Exactly one success and no failure, even though the risk page was cancelled.
        assertEquals(Arrays.asList("success"), told);
    }
}
