/*
 * Drives the start-a-chat page end to end under Robolectric, with every server call answered by
 * the gateway rule instead of a network. Each test sets gateway.answer, builds the activity from
 * the same view intent, and lays out the decor view until the expected rows appear. The static
 * helpers layout, find and count walk the real view tree, so assertions see only rows that are
 * actually laid out and shown. Requests recorded by the gateway are checked for the API name and
 * for the page numbers asked for.
 */
package com.youku.messagecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.us.baseuikit.widget.recycleview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import static com.youku.messagecenter.activity.MessageGatewayRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting a chat: the people one talked to and follows come from the server; tapping one opens the chat with them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageStartTalkActivityTest {
    /**
     * Shared by all three tests: answer maps each outgoing request body to the JSON reply, and
     * requests keeps every request in the order it was sent.
     */
    @Rule
    public MessageGatewayRule gateway = new MessageGatewayRule();

    @Test
    public void listsTheContactsAndOpensAChat() throws Exception {
        // Tao (200) is in both the recent list and the followed list, and Lin (300) is only
        // followed; the single Tao row asserted below depends on this overlap.
        gateway.answer = r -> "{\"model\":{\"recentlyInteractedList\":{\"itemList\":[{\"accountId\":\"200\",\"name\":\"Tao\"}]},"
                + "\"followingList\":{\"hasMore\":false,\"itemList\":[{\"accountId\":\"200\",\"name\":\"Tao\"},{\"accountId\":\"300\",\"name\":\"Lin\"}]}}}";
        // setup() runs the activity through create, start and resume, so the first contact request
        // is already out when this returns.
        Activity activity = Robolectric.buildActivity(MessageStartTalkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageBuddyList"))).setup().get();
        View root = activity.getWindow().getDecorView();
        // layout always returns true, so it can sit at the head of the condition and re-measure
        // the tree on every check; without that, rows bound after the reply would never be laid
        // out and find could not see them.
        waitFor(() -> layout(root) && find(root, "Lin") != null);
        // Index 0 is the first request this activity sent, which is the contact list query.
        assertTrue(gateway.requests.get(0).contains("mtop.youku.im.biz.contact.list"));
        assertNotNull(find(root, "聊过天的人"));
        assertNotNull(find(root, "我关注的人"));
        // Tao stands once, among the recent ones
        assertEquals(1, count(root, "Tao"));

        ((View) find(root, "Lin").getParent()).performClick();
        // Tapping a row starts the chat activity; its intent carries the chosen contact as a
        // serialized BuddyInfo under "buddy", and the picker page finishes itself.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("300", ((BuddyInfo) chat.getSerializableExtra("buddy")).getAccountId());
        assertTrue(activity.isFinishing());
    }

    /** An answer without contacts (no model, or everyone filtered out) is an error: the page shows the error tip. */
    @Test
    public void anAnswerWithoutContactsShowsTheErrorTip() throws Exception {
        // An empty JSON object has no model at all, which is one of the two cases the method
        // comment names.
        gateway.answer = r -> "{}";
        Activity activity = Robolectric.buildActivity(MessageStartTalkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageBuddyList"))).setup().get();
        View root = activity.getWindow().getDecorView();
        // The tip is read from resources, not written out, so the check follows whatever text the
        // resource holds.
        String tip = activity.getString(R.string.message_center_tips_no_network);
        // Requiring a request first keeps a tip that might show before anything was sent from
        // passing the check too early.
        waitFor(() -> !gateway.requests.isEmpty() && layout(root) && find(root, tip) != null);
        // With no contacts the followed-people section header is never shown.
        assertNull(find(root, "我关注的人"));
    }

    /** A later page whose followed people are all recent contacts still counts: the next load asks for the page after it. */
    @Test
    public void aPageOfRecentContactsOnlyStillMovesOnToTheNextPage() throws Exception {
        // Page 1 gives one recent contact and one new followed person; every later page gives only
        // Tao, who is filtered out as a recent contact, yet still reports hasMore true.
        gateway.answer = r -> r.contains("\"pageNum\":\"1\"")
                ? "{\"model\":{\"recentlyInteractedList\":{\"itemList\":[{\"accountId\":\"200\",\"name\":\"Tao\"}]},"
                + "\"followingList\":{\"hasMore\":true,\"itemList\":[{\"accountId\":\"300\",\"name\":\"Lin\"}]}}}"
                : "{\"model\":{\"followingList\":{\"hasMore\":true,\"itemList\":[{\"accountId\":\"200\",\"name\":\"Tao\"}]}}}";
        AppCompatActivity activity = Robolectric.buildActivity(MessageStartTalkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageBuddyList"))).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> layout(root) && find(root, "Lin") != null);
        // The fragment in R.id.container is the list's loading listener, so onLoadMore can be
        // called directly instead of scrolling.
        XRecyclerView.LoadingListener list = (XRecyclerView.LoadingListener) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // scrolling to the end loads a page once the one before it is answered
        waitFor(() -> {
            // Called on every check; calls made while the previous page is still outstanding send
            // nothing, so the count grows by one per answered page.
            list.onLoadMore();
            return gateway.requests.size() == 3;
        });
        // Request 0 asked for page 1 and request 1 for page 2, which added no rows. Page 3 here
        // shows the empty page 2 still moved the page number on.
        assertTrue(gateway.requests.get(2).contains("\"pageNum\":\"3\""));
    }

    /**
     * Exact 1080 by 1920 specs stand in for a phone screen, so the list lays out enough rows to
     * hold every contact these tests use.
     */
    static boolean layout(View aRoot) {
        aRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        aRoot.layout(0, 0, 1080, 1920);
        return true;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals aText exactly. isShown
     * is false for a view whose own or any parent's visibility is not VISIBLE, so text in hidden
     * sections does not match.
     */
    static TextView find(View aView, String aText) {
        if (aView instanceof TextView && aView.isShown() && aText.equals(((TextView) aView).getText().toString())) {
            return (TextView) aView;
        }
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) {
                TextView found = find(((ViewGroup) aView).getChildAt(i), aText);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same matching rule as find, but it adds up every match in the subtree, so a contact drawn in
     * two sections would give 2.
     */
    static int count(View aView, String aText) {
        int n = aView instanceof TextView && aView.isShown() && aText.equals(((TextView) aView).getText().toString()) ? 1 : 0;
        if (aView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) aView).getChildCount(); i++) n += count(((ViewGroup) aView).getChildAt(i), aText);
        }
        return n;
    }
}
