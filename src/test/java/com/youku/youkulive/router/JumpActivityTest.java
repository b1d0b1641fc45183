/*
 * Checks how JumpActivity routes yklive links. jump first resolves each link through the manifest
 * to JumpActivity, then starts the activity and returns the next activity it started. Known hosts
 * are expected to open their screens, the live host the error screen, and the scan host nothing at
 * all.
 */
package com.youku.youkulive.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youku.youkulive.launcher.HomeEntryActivity;
import com.youku.youkulive.login.YKLiveLoginActivity;
import com.youku.youkulive.room.actor.ActorRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

    /** Where JumpActivity sends a link that reaches it through its yklive:// filter. */
    private static Intent jump(String link) {
        // setPackage limits resolution to this app, so the assertion below fails if JumpActivity's
        // intent filter stops matching the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(JumpActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        JumpActivity a = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Either JumpActivity finished after routing, or it stayed open while sending the user to
        // login; for the scan link next is null, so this only holds through isFinishing.
        assertTrue(a.isFinishing() || next.getComponent().getClassName().equals(YKLiveLoginActivity.class.getName()));
        return next;
    }

    @Test
    public void linksGoToTheirScreensWithTheirExtras() {
        Intent home = jump("yklive://home?tab=1");
        assertEquals(HomeEntryActivity.class.getName(), home.getComponent().getClassName());
        // The link's data is passed on unchanged, so the home screen gets the tab parameter as
        // part of it.
        assertEquals("yklive://home?tab=1", home.getDataString());
        assertEquals(ActorRoomActivity.class.getName(), jump("yklive://actorroom").getComponent().getClassName());
        assertEquals(YKLiveLoginActivity.class.getName(), jump("yklive://login").getComponent().getClassName());
        // The live host is expected to be routed to JumpErrorActivity.
        assertEquals(JumpErrorActivity.class.getName(), jump("yklive://live").getComponent().getClassName());
    }

    @Test
    public void aScanLinkOpensNothingAndCloses() {
        assertNull(jump("yklive://scan"));
    }
}
