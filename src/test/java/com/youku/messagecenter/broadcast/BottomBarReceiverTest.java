/*
 * Feeds the bottom-bar receiver the two kinds of broadcast it handles, an IM message and a
 * message-center push, and reads the badge counts kept in RedPointNewManager. A local receiver
 * registered for the personal-center action records the refresh type the receiver sends on. Counts
 * are cleared first because the manager's counters are static and outlive a single test.
 */
package com.youku.messagecenter.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.youku.messagecenter.manager.RedPointNewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BottomBarReceiverTest {

    @Test
    public void badgeBroadcastsCountImAndMessageCenterUnread() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous receiver write the value back; -1 means no
        // broadcast arrived.
        final int[] refreshType = {-1};
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                refreshType[0] = intent.getIntExtra("type", -1);
            }
        }, new IntentFilter(BottomBarReceiver.ACTION_BOTTOMBAR_PENSONAL_CENTER));
        // Resets the static counters so counts left over from other tests cannot shift the sums
        // below.
        RedPointNewManager.clearAllBadgeNum();
        BottomBarReceiver receiver = new BottomBarReceiver();

        // IM message as IMAccsDispatcher sends it: muted chats add nothing
        receiver.onReceive(context, new Intent(BottomBarReceiver.ACTION_BOTTOMBAR)
                .putExtra("type", 1).putExtra("im_chat_muted", false).putExtra("req_type", 0));
        // Sent as a muted chat, so the IM count stays at 1 from the message before.
        receiver.onReceive(context, new Intent(BottomBarReceiver.ACTION_BOTTOMBAR)
                .putExtra("type", 1).putExtra("im_chat_muted", true));
        assertEquals(1, RedPointNewManager.getImBadgeNum());

        // message center push: only nodes with hasUnreadMsg count
        receiver.onReceive(context, new Intent(BottomBarReceiver.ACTION_BOTTOMBAR).putExtra("data",
                "{\"appBizCode\":\"m\",\"data\":[{\"authAccount\":\"a\",\"unreadMsgNum\":3,\"hasUnreadMsg\":true},"
                        + "{\"authAccount\":\"b\",\"unreadMsgNum\":5,\"hasUnreadMsg\":false}]}"));
        // Runs work queued on the main looper, where the push's count and the refresh broadcast
        // land before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(3, RedPointNewManager.getMsgBadgeNum());
        // 4 is the 3 unread from account a plus the 1 IM message; account b's 5 are left out
        // because hasUnreadMsg is false.
        assertEquals(4, RedPointNewManager.getTotalBadgeNum());
        assertEquals(0, refreshType[0]);

        // Taking 5 from an IM count of 1 stops at 0 instead of going negative.
        RedPointNewManager.reduceImBadgeNum(5);
        assertEquals(0, RedPointNewManager.getImBadgeNum());
    }
}
