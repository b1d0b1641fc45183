/*
 * Opens a chat's settings the way the chat page does, with the IM started for 42 and
 * MessageGatewayRule answering every request. openPinnedChat makes getChatsById report the chat
 * pinned, with priority 100, and not muted; each test answers the other requests. One test expects
 * the block switch on from the peer's settings. It turns the switch off and checks that the update
 * sends blocked 0 for 200. The other test has the server refuse an unpin with null data. It
 * expects the pin switch to flip off and then come back on.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.widget.SettingItemView;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.function.Function;

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A chat's settings, opened as the chat page opens them: the switches show the server's state; a tap writes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageChatSettingActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();
    /**
     * Holds the Orange config directory that startIm writes the IM database switch into.
     */
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();

    /**
     * Resets the login, the IM init flag, its user and the Orange property, so the next test
     * starts fresh.
     */
    @After
    public void signOut() {
        MessageImSignIn.signOut();
    }

    /** Opens the settings of the user's chat with 200 (pinned, not muted) as the chat page does; aOthers answers the other requests. */
    private Activity openPinnedChat(Function<String, String> aOthers) throws Exception {
        MessageImSignIn.startIm(orangeDir, "42");
        String chatId = IMSDKUtils.getChatId("1", "1", 1, "42", 1, "200", 1);
        // Requests naming getChatsById get the chat with priority 100 and noticeMute 0; all others
        // go to aOthers, so each test sets only the answers it checks.
        gateway.answer = r -> r.contains("getChatsById") ? "{\"model\":{\"chatEntityList\":[{\"chatId\":\"" + chatId + "\",\"priority\":100,\"noticeMute\":0}]}}"
                : aOthers.apply(r);
        Bundle bundle = new Bundle(); // what the chat page sends
        bundle.putString("nickname", "Tao");
        bundle.putString("chatid", chatId);
        bundle.putString("acountId", "200");
        bundle.putString("canClickUser", "1");
        // The intent carries a VIEW link plus the chat page's extras, so the page reads them as it
        // would when routed.
        return Robolectric.buildActivity(MessageChatSettingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageSettings")).putExtras(bundle)).setup().get();
    }

    @Test
    public void showsThePeersStateAndUnblocksOnTap() throws Exception {
        // The peer's settings say blocked 1, so the block switch must start checked; every other
        // request gets an empty model.
        Activity activity = openPinnedChat(r -> r.contains("account.settings.get") ? "{\"model\":{\"blocked\":1}}" : "{\"model\":{}}");
        SettingItemView shield = activity.findViewById(R.id.siv_shield);
        SettingItemView top = activity.findViewById(R.id.siv_top);
        // The block and pin switches come from separate answers, so the wait covers both before
        // the assertions.
        waitFor(() -> shield.isChecked() && top.isChecked());
        assertFalse(((SettingItemView) activity.findViewById(R.id.siv_disturb)).isChecked());
        assertEquals("Tao", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // The peer's settings request must name account 200.
        assertTrue(gateway.requests.stream().anyMatch(r -> r.contains("account.settings.get") && r.contains("200")));

        ((ViewGroup) shield).getChildAt(1).performClick(); // the switch
        // Waits until the update request reaches the gateway, which answers it with the empty
        // model.
        waitFor(() -> gateway.requests.stream().anyMatch(r -> r.contains("account.settings.update")));
        String update = gateway.requests.stream().filter(r -> r.contains("account.settings.update")).findFirst().get();
        // Unblocking must send blocked 0 for account 200; the request is the assertion message if
        // it fails.
        assertTrue(update, update.contains("\"blocked\":0") && update.contains("200"));
        assertFalse(shield.isChecked());
    }

    @Test
    public void aRefusedUnpinIsUndone() throws Exception {
        // the server refuses the change (an answer without data)
        Activity activity = openPinnedChat(r -> r.contains("chat.settings.change") ? "null" : "{\"model\":{}}");
        SettingItemView top = activity.findViewById(R.id.siv_top);
        waitFor(top::isChecked);

        ((ViewGroup) top).getChildAt(1).performClick(); // the switch
        // The switch flips off at once on the tap, before the server answers.
        assertFalse(top.isChecked());
        waitFor(() -> gateway.requests.stream().anyMatch(r -> r.contains("chat.settings.change")));
        String change = gateway.requests.stream().filter(r -> r.contains("chat.settings.change")).findFirst().get();
        // Unpinning sends priority 1; the backslash matches a quote escaped inside a JSON string
        // in the decoded request.
        assertTrue(change, change.contains("priority\\\":1}")); // unpinned
        // The null data refuses the change, so the switch must return to pinned.
        waitFor(top::isChecked);
    }
}
