package com.youku.youkulive.uikit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.youku.youkulive.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YKIDAuthDialogTest {

    @Test
    public void copyPutsTheSignUpLinkOnTheClipboardAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YKIDAuthDialog dialog = new YKIDAuthDialog(activity);
        dialog.show();

        dialog.findViewById(R.id.btn_copy).performClick();

        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://mp.youku.com/v2/hi", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
