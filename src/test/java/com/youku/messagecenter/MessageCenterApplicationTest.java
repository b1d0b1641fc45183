/*
 * Starts the message center's application under Robolectric and clears the badge counts. It then
 * sends one local badge broadcast of type 1, not muted, and checks that the IM badge count reads 1
 * once the main looper has run.
 */
package com.youku.messagecenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.youku.messagecenter.manager.RedPointNewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** The message center's application, once started, counts the badge broadcasts sent inside the process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MessageCenterApplication.class)
public class MessageCenterApplicationTest {

    @Test
    public void countsTheInProcessBadgeBroadcasts() {
        // The badge counts are kept by RedPointNewManager across tests, so they are zeroed first;
        // otherwise the expected count of 1 could be off.
        RedPointNewManager.clearAllBadgeNum();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("com.youku.accs.messageCenter.badge").putExtra("type", 1).putExtra("im_chat_muted", false));
        // LocalBroadcastManager delivers on the main looper, so the receiver runs only when the
        // looper is idled here.
        ShadowLooper.idleMainLooper();
        assertEquals(1, RedPointNewManager.getImBadgeNum());
    }
}
