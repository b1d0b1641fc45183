/*
 * Opens a chat between user 42 and account 200 against PassportServerRule's gateway. Each test
 * first signs in through MessageImSignIn, with one received message, 你好, kept on the server. The
 * first test reaches the chat through a Nav link and checks the title and the first message. It
 * then sends 在吗, checks that it is shown and sent, and opens the settings with the chat id and the
 * peer's account. The second test long-presses the message and picks the last popup action, 删除. It
 * checks that the list empties and that the operate request names m1. Rows are measured and laid
 * out by hand so that list children exist to read.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.R;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat opened by its link: its name and messages come from the IM server, a typed message is sent and shown; the settings button opens the chat's settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();

    @After
    public void signOut() {
        MessageImSignIn.signOut();
    }

    @Test
    public void showsTheChatSendsAndOpensItsSettings() throws Exception {
        // The returned chat id is the one the server's messages carry, so the chat answer below
        // and the link both point at that chat.
        String chatId = signInWithOneReceivedMessage();
        // Gives the chat the name Tao, which the toolbar title must show.
        server.answers.put("mtop.youku.im.chat.getChatsById", "{\"model\":{\"chatEntityList\":[{\"chatId\":\"" + chatId
                + "\",\"chatName\":\"Tao\",\"chatType\":1}]}}");
        // a link to the chat (a push, another page) goes through Nav
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Uri.encode escapes the chat id inside the query. Nav only starts the activity, whose
        // intent is captured and used to build the chat as a link would open it.
        Nav.from(from).toUri("youku://messageChat?chatId=" + Uri.encode(chatId));
        Intent open = shadowOf(from).getNextStartedActivity();

        Activity chat = Robolectric.buildActivity(MessageChatActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_center_chat_list);
        // Waits until the received message has reached the adapter; only then does a layout
        // produce a row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measured and laid out by hand at 1080 by 1920, so that getChildAt(0) returns a bound
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("你好", ((TextView) list.getChildAt(0).findViewById(R.id.chat_content)).getText().toString());
        waitFor(() -> "Tao".equals(((MessageToolBar) chat.findViewById(R.id.toolBar)).getTitleView().getText().toString()));

        // the user writes back
        ((EditText) chat.findViewById(R.id.message_center_input_edit)).setText("在吗");
        chat.findViewById(R.id.btn_message_center_send).performClick();
        // Waits until the sent message is the second item and the send request has reached the
        // server.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && server.requests.containsKey("mtop.youku.im.message.send"));
        // Laid out again so that the new second row exists as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("在吗", ((TextView) list.getChildAt(1).findViewById(R.id.chat_content)).getText().toString());
        // The send request's parameters must carry the typed text.
        assertTrue(server.requests.get("mtop.youku.im.message.send").toString().contains("在吗"));

        // The toolbar's right view is the settings button; it must be visible and read 设置 before
        // it is tapped.
        TextView settingsButton = ((MessageToolBar) chat.findViewById(R.id.toolBar)).getRightView();
        assertTrue(settingsButton.isShown());
        assertEquals("设置", settingsButton.getText().toString());
        settingsButton.performClick();
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(MessageChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings page gets the chat id under chatid and the peer's account, 200, under
        // acountId.
        assertEquals(chatId, settings.getStringExtra("chatid"));
        assertEquals("200", settings.getStringExtra("acountId"));
    }

    /** A long press on a message offers 删除; the message leaves the chat and the server is told (the IM database off). */
    @Test
    public void deletingAMessageTakesItOutOfTheChat() throws Exception {
        String chatId = signInWithOneReceivedMessage();
        // The server accepts the operate call with resp true.
        server.answers.put("mtop.youku.im.message.operate", "{\"model\":{\"resp\":true}}");
        // Here the chat is built straight from a VIEW intent carrying the link, without going
        // through Nav.
        Activity chat = Robolectric.buildActivity(MessageChatActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageChat?chatId=" + Uri.encode(chatId)))).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_center_chat_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performLongClick();
        // The long press shows a popup window, and Robolectric's application shadow returns the
        // latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView actions = popup.getContentView().findViewById(R.id.popup_list_view);
        // Measured and laid out so that the adapter's rows can be taken and clicked.
        actions.measure(0, 0);
        actions.layout(0, 0, 300, 600);
        // The delete action is the last in the list; its label is checked before the click.
        int delete = actions.getAdapter().getCount() - 1;
        View row = actions.getAdapter().getView(delete, null, actions);
        assertEquals("删除", ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        actions.performItemClick(row, delete, 0);

        // Waits until the list is empty and the operate request has reached the server.
        waitFor(() -> list.getAdapter().getItemCount() == 0 && server.requests.containsKey("mtop.youku.im.message.operate"));
        assertTrue(server.requests.get("mtop.youku.im.message.operate").getString("messageIds").contains("m1"));
        // The popup is closed once the action has run.
        assertFalse(popup.isShowing());
    }

    /** Signs in as 42; the server keeps one message, 你好, from 200 in their chat, whose id is returned. */
    private String signInWithOneReceivedMessage() throws Exception {
        // Signs 42 in through the passport, whose server gets the login answer, then starts the IM
        // with its database off.
        MessageImSignIn.signIn(server, orangeDir, "42");
        String chatId = IMSDKUtils.getChatId("1", "1", 1, "42", 1, "200", 1);
        // One text message, m1, from 200 in that chat; its content is a JSON string holding 你好,
        // and there are no more to load.
        server.answers.put("mtop.youku.im.chat.getMessages", "{\"model\":{\"hasMore\":false,\"messageEntityList\":[{\"chatId\":\""
                + chatId + "\",\"senderId\":\"200\",\"senderType\":1,\"messageId\":\"m1\",\"msgSentTs\":1700000000000,"
                + "\"msgContentType\":1,\"msgTemplateId\":1,\"msgContent\":\"{\\\"text\\\":\\\"你好\\\"}\",\"chatSeqId\":1}]}}");
        return chatId;
    }
}
