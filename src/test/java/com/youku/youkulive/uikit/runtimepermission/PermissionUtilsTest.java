/*
 * Shows the permission tip dialog through PermissionUtils.showTipsDialog with a confirm listener,
 * a null cancel listener and a close listener. It checks that the tip shows only its confirm
 * button and that the close icon reports to the close listener alone.
 */
package com.youku.youkulive.uikit.runtimepermission;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.youku.youkulive.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void tipHasNoCancelAndItsCloseButtonReportsClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // as SplashActivity shows it before asking for the phone permission
        PermissionUtils.showTipsDialog(activity, "权限申请", new View(activity),
                new PermissionCompat.OnConfirmedListener() {
                    public void onconfirmed() {
                        events.add("confirmed");
                    }
                }, null, new PermissionCompat.OnCloseListener() {
                    public void onClosed() {
                        events.add("closed");
                    }
                });
        Dialog tip = ShadowDialog.getLatestDialog();

        // The confirm button is expected to show the tip's fixed acknowledgement text.
        assertEquals("我知道了", ((TextView) tip.findViewById(R.id.btnSure)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(R.id.btnCancel).getVisibility());
        tip.findViewById(R.id.iv_close).performClick();
        // Only closed is recorded, so the close icon does not also call the confirm listener.
        assertEquals("[closed]", events.toString());
    }
}
