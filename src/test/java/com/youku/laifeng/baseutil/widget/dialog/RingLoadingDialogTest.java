/*
 * Checks RingLoadingDialog: it first shows its tip in tv_save_state, and onLoadingSuc replaces the
 * text with the result and hides ring_loading. The dialog then closes by itself after a delay.
 * Advancing the main looper 400 ms and then 200 ms more pins the moment of closing between those
 * two marks, about half a second after success.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingLoadingDialogTest {

    @Test
    public void showsTheTipThenTheResultAndClosesHalfASecondLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RingLoadingDialog dialog = new RingLoadingDialog(activity, "封面保存中");
        dialog.show();
        TextView state = (TextView) dialog.findViewById(R.id.tv_save_state);
        assertEquals("封面保存中", state.getText().toString());

        dialog.onLoadingSuc("保存成功");
        assertEquals("保存成功", state.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ring_loading).getVisibility());
        // At 400 ms the dialog must still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(dialog.isShowing());
        // At 600 ms in total the dialog must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
    }
}
