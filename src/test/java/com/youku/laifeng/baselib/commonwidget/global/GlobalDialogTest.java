/*
 * Shows GlobalDialog through its static show method, which starts an activity from the
 * application; the helper captures that intent and builds the dialog activity from it. One test
 * checks the title, content and button texts and that cancel finishes the dialog. The other checks
 * that the OK button finishes it.
 */
package com.youku.laifeng.baselib.commonwidget.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalDialogTest {

    /**
     * LFBaseWidget is initialised on every call, because each test starts the dialog from scratch.
     */
    private static GlobalDialog show(String okBtnName) {
        Application app = RuntimeEnvironment.application;
        LFBaseWidget.initWithConfig(app, "1", "1.0", "test", "1", "lf", false);
        GlobalDialog.show("标题", "内容", okBtnName);
        Intent sent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GlobalDialog.class, sent).setup().get();
    }

    @Test
    public void showOpensTheDialogWithItsTextsAndCancelCloses() {
        GlobalDialog dialog = show("");
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.textContent)).getText().toString());
        // With an empty okBtnName, the OK button shows 确定 as its text.
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.btnSure)).getText().toString());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void okClosesTheDialog() {
        GlobalDialog dialog = show("知道了");
        dialog.findViewById(R.id.btnSure).performClick();
        assertTrue(dialog.isFinishing());
    }
}
