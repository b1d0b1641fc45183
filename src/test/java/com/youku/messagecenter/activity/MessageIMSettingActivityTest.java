/*
 * Opens the private message settings against MessageGatewayRule. Each account info request is
 * answered muted only for account 20000000042, and every switch update is refused with errCode 1.
 * The fans switch must turn on from the server and the likes switch must stay off. A tap must flip
 * fans off and send switchStatus 0, and the switch must come back on after the refusal.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.youku.messagecenter.R;
import com.youku.messagecenter.widget.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The private message settings: each notice account's do-not-disturb state comes from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageIMSettingActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();

    @Test
    public void switchesShowTheServerStateAndARefusedChangeIsUndone() throws Exception {
        // the fans account (20000000042) is muted, the others are not; the server refuses changes
        gateway.answer = r -> r.contains("slient.switch.update") ? "{\"errCode\":1}"
                : "{\"errCode\":0,\"data\":{\"accountInfo\":{\"name\":\"n\",\"silentSwitch\":\""
                + (r.contains("20000000042") ? "1" : "0") + "\"}}}";
        // The answers set above pick silentSwitch for each request from the account id it carries.
        Activity activity = Robolectric.buildActivity(MessageIMSettingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageImSetting"))).setup().get();
        SettingItemView fans = activity.findViewById(R.id.siv_fans);
        waitFor(fans::isChecked);
        assertFalse(((SettingItemView) activity.findViewById(R.id.siv_like)).isChecked());
        // Waits for all four account requests, so that the update sent by the tap is the fifth
        // entry, at index 4.
        waitFor(() -> gateway.requests.size() == 4);
        assertTrue(gateway.requests.get(0).contains("mtop.youku.mobilemsg.authAccount.info.get"));

        fans.getChildAt(1).performClick(); // its switch
        // The switch flips at once on the tap, before the refusal comes back.
        assertFalse(fans.isChecked());
        // The refused update puts the switch back on.
        waitFor(fans::isChecked);
        // The fifth request is the tap's update, which turns silence off with status 0.
        assertTrue(gateway.requests.get(4), gateway.requests.get(4).contains("\"switchStatus\":\"0\""));
    }
}
