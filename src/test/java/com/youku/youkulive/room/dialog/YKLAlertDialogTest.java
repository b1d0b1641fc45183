/*
 * Checks the alert dialog's text and buttons: HTML content shows as plain text, the cancel button
 * and its divider appear with a cancel title and are gone without one, and an empty confirm title
 * falls back to a default label. Button clicks run the given listener and leave closing to it.
 */
package com.youku.youkulive.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.youku.youkulive.room.actor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YKLAlertDialogTest {

    /** Built as the weex alert module builds it: title, HTML subtitle, confirm and cancel buttons. */
    @Test
    public void showsPlainTextAndAnswersEachButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // setMaskClosable returns the dialog itself, so it chains onto the constructor.
        YKLAlertDialog dialog = new YKLAlertDialog(activity).setMaskClosable(false);
        dialog.setTitle("开播提醒");
        dialog.setContent("<b>今晚</b>八点开播");
        dialog.setConfirmButtonListener("好的", new YKLAlertDialog.OnDialogClickListener() {
            public void onClick(YKLAlertDialog d) {
                clicks.add("confirm");
                d.dismiss();
            }
        });
        // This listener does not dismiss, so the cancel click below shows that a button click
        // alone leaves the dialog open.
        dialog.setCancelButtonListener("取消", new YKLAlertDialog.OnDialogClickListener() {
            public void onClick(YKLAlertDialog d) {
                clicks.add("cancel");
            }
        });
        dialog.show();

        assertEquals("今晚八点开播", ((TextView) dialog.findViewById(R.id.yklive_alter_dialog_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yklive_alter_dialog_btn_vertical_line).getVisibility());
        dialog.findViewById(R.id.yklive_alter_dialog_cancel_btn).performClick();
        // Still showing: closing is left to each listener, and the cancel one only records.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yklive_alter_dialog_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[cancel, confirm]", clicks.toString());
    }

    /** Without a cancel title only the confirm button stands, and no divider. */
    @Test
    public void confirmAloneHasNoDivider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YKLAlertDialog dialog = new YKLAlertDialog(activity);
        dialog.setContent("已停播");
        // An empty title and a null listener are both accepted; the button then reads 确定.
        dialog.setConfirmButtonListener("", null);
        dialog.show();

        // No cancel title was set, so the cancel button and the divider between the buttons are
        // both GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.yklive_alter_dialog_cancel_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.yklive_alter_dialog_btn_vertical_line).getVisibility());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.yklive_alter_dialog_confirm_btn)).getText().toString());
    }
}
