/*
 * Binds a list of message-center feed nodes, parsed from JSON, to a MessagePageNewAdapter inside
 * an XRecyclerView, in the same layout the page uses: a 1 px header row, then the nodes. show
 * builds the list and lays it out once, graphics writes a graphics-template node, and titles reads
 * each laid-out row's title view. Row positions in the assertions count the header as child 0. The
 * tests cover a template the adapter does not know, a mark without a title, and a folded group
 * expanded by its show-more control.
 */
package com.youku.messagecenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.R;
import com.youku.messagecenter.vo.MessageCenterHomeBean;
import com.youku.us.baseuikit.widget.recycleview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The message center's feed as its page shows it (a 1 px header, then the nodes): each node is a row drawn by its template. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageNewAdapterTest {

    /**
     * Uses a plain Activity, so only the adapter and the list are under test and no page logic
     * runs.
     */
    private static XRecyclerView show(String aNodes) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MessageCenterHomeBean.NodesBean> nodes = JSON.parseArray(aNodes, MessageCenterHomeBean.NodesBean.class);
        XRecyclerView list = new XRecyclerView(activity);
        View header = new View(activity);
        // Height 1 keeps the header from pushing rows down while it still takes child index 0.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        list.addHeaderView(header);
        list.setAdapter(new MessagePageNewAdapter(activity, nodes));
        activity.setContentView(list);
        layout(list);
        return list;
    }

    /**
     * A 4000 px tall list gives room for every row in these tests, so getChildCount counts all
     * bound rows, not just those on one screen.
     */
    private static void layout(XRecyclerView aList) {
        aList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        aList.layout(0, 0, 1080, 4000);
    }

    /**
     * aGroup is inserted as raw JSON; null leaves the group field out, which is an ungrouped
     * message.
     */
    private static String graphics(String aBody, String aGroup) {
        return "{\"template\":\"GRAPHICS_MESSAGE\",\"timestamp\":\"1700000000000\",\"accountInfo\":{\"name\":\"Tao\"}"
                + (aGroup == null ? "" : ",\"group\":" + aGroup) + ",\"message\":{\"body\":[" + aBody + "]}}";
    }

    /** The titles of the rows shown, in order. */
    private static List<String> titles(XRecyclerView aList) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < aList.getChildCount(); i++) {
            // Rows without the graphics title view, such as the header, add nothing to the list.
            TextView title = aList.getChildAt(i).findViewById(R.id.message_center_feed_graphics_bottom_text);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void aNodeOfATemplateThisVersionDoesNotKnowLeavesTheOthersShown() {
        XRecyclerView list = show("[" + graphics("{\"title\":\"周末活动\"}", null)
                + ",{\"template\":\"VOTE_MESSAGE\",\"accountInfo\":{\"name\":\"Tao\"},\"message\":{\"body\":[{\"title\":\"投票\"}]}}]");
        // Three children with only one title means the unknown VOTE_MESSAGE node is given a row
        // but draws no title, and the graphics row beside it is still shown.
        assertEquals(3, list.getChildCount());
        assertEquals("[周末活动]", titles(list).toString());
    }

    @Test
    public void aMarkWithoutTitleShowsNoTag() {
        XRecyclerView list = show("[" + graphics("{\"title\":\"周末活动\",\"mark\":{}}", null) + "]");
        // Child 1 is the first node row, because child 0 is the header.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.message_center_feed_graphics_tag).getVisibility());
        assertEquals("[周末活动]", titles(list).toString());
    }

    @Test
    public void expandingAFoldedGroupShowsAllItsMembers() {
        // a single message, then a group of three folded under its first (as the page's presenter folds them)
        XRecyclerView list = show("[" + graphics("{\"title\":\"单条\"}", null)
                + "," + graphics("{\"title\":\"一\"}", "{\"key\":\"g\",\"count\":\"3\",\"status\":\"FOLDER\"}")
                + "," + graphics("{\"title\":\"二\"}", "{\"key\":\"g\",\"count\":\"3\",\"status\":\"NO_RESULT\"}")
                + "," + graphics("{\"title\":\"三\"}", "{\"key\":\"g\",\"count\":\"3\",\"status\":\"NO_RESULT\"}") + "]");
        // Only the group's first member, whose status is FOLDER, is drawn at first; the two
        // NO_RESULT members stay hidden.
        assertEquals("[单条, 一]", titles(list).toString());

        // Header at 0 and the single message at 1 put the folded group's first row at 2, and its
        // show-more control is clicked.
        list.getChildAt(2).findViewById(R.id.message_center_feed_show_more).performClick();
        // Expanding changes the adapter's rows, so the list must lay out again before the new rows
        // become children.
        layout(list);
        assertEquals("[单条, 一, 二, 三]", titles(list).toString());
    }
}
