/*
 * Taps the demo activity's button and checks that the user card dialog shows the demo user's ID,
 * then that closing it and tapping again shows a card again.
 */
package com.youku.live.dago.widgetlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void tappingShowsTheUserCardOfTheDemoUser() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        activity.findViewById(R.id.tv_show_dialog).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        // The ID line is the label text followed by the demo user's numeric ID.
        assertEquals("用户ID：100000001", ((TextView) card.findViewById(R.id.dago_user_card_id)).getText().toString());
        card.findViewById(R.id.dago_user_card_close).performClick();
        activity.findViewById(R.id.tv_show_dialog).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
