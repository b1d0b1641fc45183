/*
 * Builds a conversation item whose server op list allows pin-to-top, turns it into popup rows with
 * CommonPopupVOFactory, and shows them in a CommonPopupWindow anchored on a plain view. The row's
 * label follows the op's status, and tapping a row hands its actionId to the window's listener and
 * dismisses the popup.
 */
package com.youku.messagecenter.widget.CommonPopupWindow;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The long-press menu of a conversation: its rows follow what the server lets the user do. */
@RunWith(RobolectricTestRunner.class)
public class CommonPopupWindowTest {

    @Test
    public void rowsFollowTheServerAndATapReportsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);

        MessageCenterNewItem item = new MessageCenterNewItem();
        // Only the fields the menu factory reads are filled in; the op list has one entry, so one
        // row is expected.
        item.itemId = "c1";
        item.counterpart = new MessageCenterNewItem.CounterpartBean();
        item.counterpart.ext = new MessageCenterNewItem.ExtBean();
        item.counterpart.ext.opList = new ArrayList<>();
        MessageCenterNewItem.opNode top = new MessageCenterNewItem.opNode();
        top.opName = "canTop";
        // Status 1 means already pinned, so the row offers to un-pin.
        top.status = 1; // already on top
        item.counterpart.ext.opList.add(top);
        ChatItem chat = new ChatItem(SessionItemType.message);
        chat.setMessageCenterNewItem(item);

        List<CommonPopupVO> rows = CommonPopupVOFactory.generateMenuDataWithListPage(chat);
        final List<Integer> tapped = new ArrayList<>();
        // The listener records the actionId of each tapped row, so the test can check which action
        // a tap reports.
        CommonPopupWindow popup = new CommonPopupWindow(anchor, rows, (v, position, vo) -> tapped.add(vo.actionId));
        popup.show(anchor);

        ListView list = popup.getContentView().findViewById(R.id.popup_list_view);
        // Zero specs are UNSPECIFIED, letting the list measure at its natural size before the
        // fixed layout bounds.
        list.measure(0, 0);
        list.layout(0, 0, 300, 600);
        // Row 0 gets the un-pin label because the item is already on top.
        assertEquals("取消置顶", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_action)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // 10 is the actionId the factory gives this row, and the tap reports it.
        assertEquals(10, (int) tapped.get(0));
        assertFalse(popup.isShowing());
    }
}
