/*
 * Opens SNSActivity for the sina site and checks that a sign-in which ends cancelled closes the
 * page, shows the passport's cancel toast and leaves the user signed out.
 */
package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.content.Intent;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.youku.usercenter.passport.PassportServerRule.toastText;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Sign-in with another site's account: its SDK is a stand-in that answers cancelled. */
@RunWith(RobolectricTestRunner.class)
public class SNSActivityTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void aCancelledWeiboSignInClosesWithAToast() {
        // Weibo support is turned on in the passport's config before the activity is built.
        PassportManager.getInstance().getConfig().mWeiboLoginSupport = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNSActivity.class)
                .putExtra("tl_site", "sina").putExtra("from", "test");
        Activity page = Robolectric.buildActivity(SNSActivity.class, intent).setup().get();
        waitFor(page::isFinishing);
        // toastText reads the message view inside the passport's own toast view, falling back to
        // the plain toast text.
        assertEquals(page.getString(R.string.passport_sns_login_cancel), toastText());
        // A cancelled sign-in must not leave an account behind.
        assertFalse(PassportManager.getInstance().isLogin());
    }
}
