/*
 * Checks a new preview dialog's start-time flow under Robolectric: saving with no time is refused
 * with a toast, then the picker's wheels are set and submitted, and the label shows the chosen
 * month, day and time.
 */
package com.youku.youkulive.room.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.youku.youkulive.room.RoomServices;
import com.youku.youkulive.room.actor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PreviewDialogTest {

    /** A new preview (as the post-show page opens it) needs a start time, picked on the time wheels. */
    @Test
    public void startTimeIsPickedBeforeSaving() {
        RoomServices.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built as a new preview with a null last argument, the dialog's time label starts on the
        // required-choice placeholder.
        PreviewDialog dialog = new PreviewDialog(activity, "88", null);
        dialog.show();
        TextView time = dialog.findViewById(R.id.time_select_tv);
        assertEquals("请选择（必选）", time.getText().toString());
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals("请选择开播时间", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.layout_preview_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker panel is reached from the view tagged submit, two parents up, and its second
        // child holds the wheels; a change in the picker's layout nesting breaks this lookup.
        LinearLayout panel = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0).findViewWithTag("submit").getParent().getParent();
        LinearLayout wheels = (LinearLayout) panel.getChildAt(1);
        // Next year keeps the picked moment after today on any run date; the five wheels below are
        // year, month, day, hour and minute in that order.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((NumberPicker) wheels.getChildAt(0)).setValue(nextYear);
        ((NumberPicker) wheels.getChildAt(1)).setValue(3);
        ((NumberPicker) wheels.getChildAt(2)).setValue(8);
        ((NumberPicker) wheels.getChildAt(3)).setValue(20);
        ((NumberPicker) wheels.getChildAt(4)).setValue(30);
        panel.findViewWithTag("submit").performClick();

        // Only month, day, hour and minute are shown, two digits each: month 3 and day 8 become
        // 03月08日, and the year is dropped.
        assertEquals("03月08日 20:30", time.getText().toString());
    }
}
