/*
 * Opens the privacy setting page with the IM marked as initialised and every gateway request
 * answered with the ACCOUNT_PRIVACY_ALL level. It then checks that only the all row shows its mark
 * and that the first request was the privacy get.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.youku.messagecenter.R;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Who may send private messages: the page marks the rule the server holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageIMPrivacySettingActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();

    /**
     * Clears the IM flag set in the test, so later tests start with the IM not initialised.
     */
    @After
    public void signOut() {
        IMSDKConfig.hasIMSDKInit = false;
    }

    @Test
    public void marksTheRuleTheServerHolds() throws Exception {
        IMSDKConfig.hasIMSDKInit = true; // as the IM start sets it once a user is signed in
        // Every request gets the same model, so the level shown can come only from this answer.
        gateway.answer = r -> "{\"model\":{\"msgSenderConstraintLevel\":" + IMSDKConfig.ACCOUNT_PRIVACY_ALL + "}}";
        Activity activity = Robolectric.buildActivity(MessageIMPrivacySettingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messagePrivacySetting"))).setup().get();
        // Each row's img_right view is its mark: the all row's mark must become visible, and the
        // follow row's must stay gone.
        View allMark = activity.findViewById(R.id.siv_all).findViewById(R.id.img_right);
        View followMark = activity.findViewById(R.id.siv_follow).findViewById(R.id.img_right);
        waitFor(() -> allMark.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, followMark.getVisibility());
        // The page's first request to the gateway must be the privacy get.
        assertTrue(gateway.requests.get(0).contains("mtop.youku.im.biz.account.privacy.get"));
    }
}
