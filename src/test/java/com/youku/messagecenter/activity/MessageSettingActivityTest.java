/*
 * Opens notice account 5's settings against MessageGatewayRule. The account info gives the name
 * Likes with mute shown and on, and a switch update gets the answer the test picks. With errCode
 * 0, the tap turns mute off, sends switchStatus 0 and changes the hint. With errCode 1, the switch
 * flips off and then back on. openMutedAccount waits until the mute row is visible before
 * returning the page.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.youku.messagecenter.R;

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

/** A notice account's settings page: its name and its do-not-disturb switch, as the server has them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageSettingActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();

    @Test
    public void showsTheAccountAndItsMuteStateAndTurnsItOff() throws Exception {
        Activity activity = openMutedAccount("{\"errCode\":0}");
        assertEquals("Likes", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        CompoundButton mute = activity.findViewById(R.id.comment_mute_notifications_check_box);
        assertTrue(mute.isChecked());
        // The account id may travel in the JSON body or as a query parameter, so either form is
        // accepted in the first request.
        assertTrue(gateway.requests.get(0).contains("\"authAccountId\":\"5\"") || gateway.requests.get(0).contains("authAccountId=5"));

        // the server takes the change: the hint tells how new messages are shown now
        mute.performClick();
        TextView hint = activity.findViewById(R.id.like_mute_notifications_layout_text);
        // The hint changes only after the server's answer, so it is awaited before the switch is
        // checked.
        waitFor(() -> hint.getText().toString().contains("数字提醒"));
        assertFalse(mute.isChecked());
        // The last request is taken as the update sent by the tap.
        String update = gateway.requests.get(gateway.requests.size() - 1);
        assertTrue(update, update.contains("slient.switch.update") && update.contains("\"switchStatus\":\"0\""));
    }

    @Test
    public void aRefusedChangePutsTheSwitchBack() throws Exception {
        Activity activity = openMutedAccount("{\"errCode\":1}");
        CompoundButton mute = activity.findViewById(R.id.comment_mute_notifications_check_box);

        // the server keeps the account muted: the switch shows it again
        mute.performClick();
        // The tap flips the switch off at once, before the refusal comes back.
        assertFalse(mute.isChecked());
        // Waits until the update has been sent and the switch is on again.
        waitFor(() -> gateway.requests.stream().anyMatch(r -> r.contains("slient.switch.update")) && mute.isChecked());
    }

    /** Opens the settings of notice account 5, muted on the server, which answers a switch change with updateAnswer. */
    private Activity openMutedAccount(String updateAnswer) throws Exception {
        // Update requests get updateAnswer. All others get account info with showSilent 1 and
        // silentSwitch 1, so the mute row is shown and checked.
        gateway.answer = r -> r.contains("slient.switch.update") ? updateAnswer
                : "{\"errCode\":0,\"data\":{\"accountInfo\":{\"name\":\"Likes\",\"showSilent\":\"1\","
                + "\"showShielding\":\"0\",\"silentSwitch\":\"1\"}}}";
        Activity activity = Robolectric.buildActivity(MessageSettingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageSettings?msgAccountId=5"))).setup().get();
        View muteRow = activity.findViewById(R.id.comment_mute_notifications_layout);
        // The mute row becoming visible means the account info has been applied.
        waitFor(() -> muteRow.getVisibility() == View.VISIBLE);
        return activity;
    }
}
