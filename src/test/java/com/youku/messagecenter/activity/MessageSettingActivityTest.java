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

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A notice account's settings page: its name and its do-not-disturb switch, as the server has them. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();

    @Test
    public void showsTheAccountAndItsMuteState() throws Exception {
        gateway.answer = r -> "{\"errCode\":0,\"data\":{\"accountInfo\":{\"name\":\"Likes\",\"showSilent\":\"1\","
                + "\"showShielding\":\"0\",\"silentSwitch\":\"1\"}}}";
        Activity activity = Robolectric.buildActivity(MessageSettingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageSettings?msgAccountId=5"))).setup().get();
        View muteRow = activity.findViewById(R.id.comment_mute_notifications_layout);
        waitFor(() -> muteRow.getVisibility() == View.VISIBLE);
        assertEquals("Likes", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((CompoundButton) activity.findViewById(R.id.comment_mute_notifications_check_box)).isChecked());
        assertTrue(gateway.requests.get(0).contains("\"authAccountId\":\"5\"") || gateway.requests.get(0).contains("authAccountId=5"));
    }
}
