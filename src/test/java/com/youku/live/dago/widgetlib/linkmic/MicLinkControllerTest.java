/*
 * Checks that after MicLinkController is muted through setMuted, switchMute returns true and
 * leaves it unmuted, using a watch-type config on a plain RelativeLayout.
 */
package com.youku.live.dago.widgetlib.linkmic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MicLinkControllerTest {

    @Test
    public void theMuteButtonAfterThePageMutedUnmutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MicLinkController linkMic = new MicLinkController(new RelativeLayout(activity),
                new DagoLinkMicConfig(DagoLinkMicConfig.TYPE_WATCH));

        linkMic.setMuted(true);
        assertTrue(linkMic.isMute());
        // switchMute flips the state that setMuted set, not a separate one.
        assertTrue(linkMic.switchMute());
        assertFalse(linkMic.isMute());
    }
}
