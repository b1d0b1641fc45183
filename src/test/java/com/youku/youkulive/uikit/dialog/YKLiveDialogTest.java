/*
 * Builds a dialog from a DialogConfig through DialogUtil.createDialog. It checks what the config
 * sets, what it leaves at defaults, and that the OK button reports its click to the listener and
 * dismisses the dialog.
 */
package com.youku.youkulive.uikit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.youku.youkulive.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YKLiveDialogTest {

    @Test
    public void buttonsShowTheConfigAndReportTheirClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        // Only the title, the OK text and the OK listener are set; everything else in the config
        // stays at its defaults.
        config.title = "权限申请";
        config.okText = "允许";
        config.onOkBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View view) {
                clicks.add("ok");
            }
        };
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();

        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        // No cancel text was configured, so the cancel button is expected to show its default
        // text.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.btnCancel)).getText().toString());
        // The close icon is expected to be hidden when the config leaves it at its default.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.findViewById(R.id.btnSure).performClick();
        // The listener ran exactly once for the one click.
        assertEquals("[ok]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
