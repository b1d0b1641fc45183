/*
 * Builds the anchor room's header view in a bare activity, taps its auth icon, and checks that a
 * YKIDAuthDialog opens and shows. Tapping its copy button is then expected to put the auth link on
 * the clipboard, show a success toast and close the dialog. App services and the image loader are
 * set up first, as the app's process start sets them.
 */
package com.youku.youkulive.uikit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.NewProcess;
import com.youku.youkulive.room.widgets.ActorInfoView;
import com.youku.youkulive.serviceimpl.YKLImageLoader;
import com.youku.youkulive.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YKIDAuthDialogTest {

    @Test
    public void authIconOfTheAnchorHeaderOpensItAndCopyPutsTheLinkOnTheClipboard() throws Exception {
        // the anchor room's header (ActorInfoView) opens the dialog when its auth icon is tapped
        NewProcess.services(RuntimeEnvironment.getApplication());
        AILPImageLoader.setImageLoader(new YKLImageLoader()); // as MainProcess sets it
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActorInfoView header = new ActorInfoView(activity);
        // Set as the content view so the header is attached to a window before its icon is
        // clicked.
        activity.setContentView(header);
        header.findViewById(com.youku.youkulive.room.actor.R.id.iv_ykid_auth).performClick();
        // The test reads the dialog right after the click without idling the looper, so the click
        // must show it synchronously.
        assertTrue(ShadowDialog.getLatestDialog() instanceof YKIDAuthDialog);
        YKIDAuthDialog dialog = (YKIDAuthDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_copy).performClick();

        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://mp.youku.com/v2/hi", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        // Copying also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
