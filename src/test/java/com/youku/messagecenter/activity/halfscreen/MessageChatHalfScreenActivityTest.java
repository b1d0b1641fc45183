/*
 * Opens a one-to-one chat the way the half-screen message center does and checks the follow button
 * against faked follow-status and follow-add replies. open signs in to IM as user 42, routes
 * gateway replies by request content, asks the center to jump to a chat with user 200, and builds
 * the half-screen chat activity from the started intent. The tests then watch the follow button's
 * visibility, the toasts, and the recorded follow requests. The After hook signs out of IM so the
 * next test's sign-in starts fresh.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.activity.MessageGatewayRule;
import com.youku.messagecenter.activity.MessageImSignIn;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.util.JumpUtils;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat opened from the half-screen message center: the follow button follows the server's follow state; a tap follows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageChatHalfScreenActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();
    /**
     * A fresh folder per test, handed to the IM sign-in as its storage location.
     */
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();

    @After
    public void stopIm() {
        MessageImSignIn.signOut();
    }

    /**
     * aFollowing is spliced raw into the status reply, so it must be a JSON literal such as "true"
     * or "false".
     */
    private Activity open(String aFollowing) throws Exception {
        MessageImSignIn.startIm(orangeDir, "42");
        // Routes by request content: follow-status gets a map keyed by peer 200, follow-add
        // succeeds, message history is empty with no more pages, and anything else gets an empty
        // model.
        gateway.answer = r -> r.contains("follow.status") ? "{\"resultData\":{\"200\":" + aFollowing + "}}"
                : r.contains("follow.add") ? "{\"result\":true}"
                : r.contains("getMessages") ? "{\"model\":{\"hasMore\":false,\"messageEntityList\":[]}}" : "{\"model\":{}}";
        ChatEntity entity = new ChatEntity();
        // The chat id is built from own account 42 and peer 200, the same ids the follow-status
        // reply is keyed by.
        entity.setChatId(IMSDKUtils.getChatId("1", "1", 1, "42", 1, "200", 1));
        entity.setChatName("Tao");
        entity.setChatType(1);
        Activity center = Robolectric.buildActivity(MessageCenterHalfScreenActivity.class).setup().get();
        JumpUtils.toChat(center, new ChatItem(SessionItemType.singleChat, entity));
        // The center opens the chat for a result, so the intent is taken from the for-result
        // queue; that intent is then used to build the chat activity.
        Intent intent = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(MessageChatHalfScreenActivity2.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(MessageChatHalfScreenActivity2.class, intent).setup().get();
        assertEquals("Tao", ((TextView) chat.findViewById(R.id.iv_msg_center_half_screen_title)).getText().toString());
        return chat;
    }

    @Test
    public void aFollowedPeerHasNoFollowButton() throws Exception {
        Activity chat = open("true");
        View follow = chat.findViewById(R.id.tv_msg_center_half_screen_follow);
        // The button starts out visible and is hidden only once the "true" status reply has been
        // applied, so this waits for it.
        waitFor(() -> follow.getVisibility() == View.GONE);
        // The status query names the peer in obj_id_list; the query string is used as the failure
        // message so a mismatch shows what was sent.
        String query = gateway.requests.stream().filter(r -> r.contains("follow.status")).findFirst().get();
        assertTrue(query, query.contains("obj_id_list") && query.contains("200"));
    }

    @Test
    public void tappingFollowFollowsOnceTheStateIsKnown() throws Exception {
        Activity chat = open("false");
        View follow = chat.findViewById(R.id.tv_msg_center_half_screen_follow);
        // taps while the state query is out are dropped; the first one after it goes
        waitFor(() -> {
            // Clicked again on every check until a follow-add request has been recorded.
            follow.performClick();
            return gateway.requests.stream().anyMatch(r -> r.contains("follow.add"));
        });
        // A successful follow hides the button and shows the toast checked next.
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        String request = gateway.requests.stream().filter(r -> r.contains("follow.add")).findFirst().get();
        assertTrue(request, request.contains("\"target_id\":\"200\""));
    }

    @Test
    public void aRefusedFollowSaysSoAndKeepsTheButton() throws Exception {
        Activity chat = open("false");
        // Keeps the routing set up by open, so only follow-add answers change and status and
        // history replies stay as before.
        Function<String, String> answers = gateway.answer;
        gateway.answer = r -> r.contains("follow.add") ? "{\"result\":false}" : answers.apply(r);
        View follow = chat.findViewById(R.id.tv_msg_center_half_screen_follow);
        waitFor(() -> {
            follow.performClick();
            return gateway.requests.stream().anyMatch(r -> r.contains("follow.add"));
        });
        // Success and failure toasts both begin with this prefix, so the wait does not assume
        // which one comes; String.valueOf keeps a null before any toast from throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("关注"));
        assertEquals("关注失败", ShadowToast.getTextOfLatestToast());
        // A refused follow leaves the button visible so the user can try again.
        assertEquals(View.VISIBLE, follow.getVisibility());
    }
}
