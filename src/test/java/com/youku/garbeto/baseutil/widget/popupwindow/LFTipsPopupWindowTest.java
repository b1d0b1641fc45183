/*
 * Shows an LFTipsPopupWindow with showUp, anchored to a button that is the content of a set-up
 * activity, and checks that the popup is showing and its tips view holds the given text.
 */
package com.youku.garbeto.baseutil.widget.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LFTipsPopupWindowTest {

    @Test
    public void showsTheTipAboveTheAnchor() {
        // The anchor has to sit in a live activity window before showUp, which is why the activity
        // is set up and the button is made its content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        LFTipsPopupWindow popup = new LFTipsPopupWindow(activity, "点这里开播");
        popup.showUp(anchor);
        assertTrue(popup.isShowing());
        assertEquals("点这里开播", popup.getLFTipsView().getText().toString());
    }
}
