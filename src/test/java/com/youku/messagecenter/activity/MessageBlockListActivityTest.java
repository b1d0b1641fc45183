/*
 * Drives the block list against MessageGatewayRule's local gateway, with the IM started for user
 * 42. One test reaches the list by tapping the block setting on the private message settings page.
 * It checks that the filter request carries settingState 1, unblocks the only account and expects
 * the empty hint. The other test answers the first filter request with a page that has more. It
 * checks that scrolling to the end fetches the page at offset 50 and appends it. Each test signs
 * out afterwards, so the login and IM state do not carry over.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.messagecenter.R;
import com.youku.us.baseuikit.widget.recycleview.XRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static com.youku.messagecenter.activity.MessageStartTalkActivityTest.find;
import static com.youku.messagecenter.activity.MessageStartTalkActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The block list, opened from the private message settings: the blocked accounts come from the server; unblocking the last leaves the empty page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageBlockListActivityTest {
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();
    /**
     * Holds the Orange config directory that MessageImSignIn.startIm writes the IM database switch
     * into.
     */
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();

    /**
     * Resets the passport login, the IM init flag, its user and the Orange directory property, so
     * the next test starts signed out.
     */
    @After
    public void signOut() {
        MessageImSignIn.signOut();
    }

    @Test
    public void listsTheBlockedAndUnblocks() throws Exception {
        MessageImSignIn.startIm(orangeDir, "42");
        // The filter gets one blocked account, 200 named Tao, with no more pages; an update is
        // accepted with resp true; every other request gets an empty success.
        gateway.answer = r -> r.contains("account.settings.filter")
                ? "{\"model\":{\"hasMore\":false,\"itemList\":[{\"accountInfo\":{\"accountId\":\"200\",\"name\":\"Tao\"}}]}}"
                : r.contains("account.settings.update") ? "{\"model\":{\"resp\":true}}" : "{\"errCode\":0,\"data\":{}}";
        Activity settings = Robolectric.buildActivity(MessageIMSettingActivity.class).setup().get();
        settings.findViewById(R.id.siv_block_setting).performClick();
        // The tap starts the block list rather than showing it, so the started intent is captured
        // and used below to build the activity as the settings page opens it.
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageBlockListActivity.class.getName(), open.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MessageBlockListActivity.class, open).setup().get();
        View root = activity.getWindow().getDecorView();
        // waitFor idles the main looper, where the answers arrive, until a view showing Tao can be
        // found.
        waitFor(() -> layout(root) && find(root, "Tao") != null);
        assertTrue(gateway.requests.stream().anyMatch(r -> r.contains("account.settings.filter") && r.contains("\"settingState\":1")));

        ((View) find(root, "Tao").getParent().getParent()).findViewById(R.id.btn_remove_block).performClick();
        // The grandparent of Tao's text holds the remove button clicked above; after the click,
        // the row must disappear.
        waitFor(() -> layout(root) && find(root, "Tao") == null);
        String update = gateway.requests.stream().filter(r -> r.contains("account.settings.update")).findFirst().get();
        // The request is the assertion message, so a failure prints what was sent; unblocking must
        // send blocked 0 for account 200.
        assertTrue(update, update.contains("200") && update.contains("\"blocked\":0"));
        assertNotNull(find(root, "受到打扰, 可在聊天右上角屏蔽Ta哦~"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MessageImSignIn.startIm(orangeDir, "42");
        // A filter request with offset 50 gets the last page, with Lin; any other filter request
        // gets the first page, with Tao and hasMore true. Lin therefore shows only if the list
        // asks for offset 50.
        gateway.answer = r -> !r.contains("account.settings.filter") ? "{\"errCode\":0,\"data\":{}}"
                : r.contains("\"offset\":50")
                ? "{\"model\":{\"hasMore\":false,\"itemList\":[{\"accountInfo\":{\"accountId\":\"201\",\"name\":\"Lin\"}}]}}"
                : "{\"model\":{\"hasMore\":true,\"itemList\":[{\"accountInfo\":{\"accountId\":\"200\",\"name\":\"Tao\"}}]}}";
        Activity activity = Robolectric.buildActivity(MessageBlockListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> layout(root) && find(root, "Tao") != null);

        // Walks up from Tao's text to the enclosing XRecyclerView, whose idle scroll state then
        // starts the next-page load.
        View list = find(root, "Tao");
        while (!(list instanceof XRecyclerView)) list = (View) list.getParent();
        ((XRecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> layout(root) && find(root, "Lin") != null);
        // Tao still being shown proves that the second page was appended rather than replacing the
        // first.
        assertNotNull(find(root, "Tao"));
    }
}
