/*
 * Checks that AuthDialog refuses to start certification until the privacy agreement box is ticked.
 * A first tap on the sure button only shows a toast and leaves the dialog open; after the box is
 * clicked the same tap runs the OK listener once and closes the dialog.
 */
package com.youku.youkulive.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.youku.youkulive.room.RoomServices;
import com.youku.youkulive.room.actor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogTest {

    /** The not-yet-certified anchor's dialog (as ControllerHelper.showNoAuthDialog opens it) waits for the agreement box. */
    @Test
    public void certificationNeedsTheAgreementTicked() {
        RoomServices.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records listener calls, so "[certify]" later proves exactly one call.
        final List<String> taps = new ArrayList<>();
        AuthDialog dialog = new AuthDialog(activity, 0);
        dialog.setOnOkBtnClickListener(new AuthDialog.OnDialogButtonClickListener() {
            public void onClick(View v) {
                taps.add("certify");
            }
        });
        dialog.show();
        Button sure = dialog.findViewById(R.id.btnSure);
        assertEquals("开始认证", sure.getText().toString());
        // In this dialog the sure button is the only way forward; cancel is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCancel).getVisibility());

        sure.performClick();
        assertEquals("请您勾选协议后再认证", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.privacy_check_btn).performClick();
        sure.performClick();
        assertEquals("[certify]", taps.toString());
        assertFalse(dialog.isShowing());
    }
}
