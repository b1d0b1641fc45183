/*
 * Builds a normal-type YoukuDialog with a title, an empty message and two buttons, shows it, and
 * checks the texts, the hidden message and how each button affects the dialog. Button clicks go
 * through the button layouts, whose handlers call the listeners given to setNormalPositiveBtn and
 * setNormalNegtiveBtn.
 */
package com.youku.messagecenter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.messagecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoukuDialogTest {

    @Test
    public void normalDialogShowsTextsAndRunsButtonListeners() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // clicks[0] counts positive-button calls and clicks[1] counts negative-button calls.
        final int[] clicks = new int[2];
        // as the logout confirmation builds it
        final YoukuDialog dialog = new YoukuDialog(activity, YoukuDialog.TYPE.normal);
        dialog.setNormalPositiveBtn("keep", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        dialog.setNormalNegtiveBtn("leave", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[1]++;
            }
        });
        dialog.setTitle("Sign out");
        dialog.setMessage("");
        dialog.show();

        assertEquals("Sign out", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // an empty message hides the message text
        assertEquals(View.GONE, ((ViewGroup) dialog.findViewById(R.id.dialog_include_layout)).getChildAt(0).getVisibility());
        assertEquals("leave", ((TextView) dialog.findViewById(R.id.negtive_btn)).getText().toString());

        // a negative listener keeps the dialog open; the positive button always closes it
        dialog.findViewById(R.id.negtive_btn_layout).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_btn_layout).performClick();
        assertFalse(dialog.isShowing());
        // Each listener ran exactly once, so both the dismissing and the non-dismissing paths
        // still call through.
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }
}
