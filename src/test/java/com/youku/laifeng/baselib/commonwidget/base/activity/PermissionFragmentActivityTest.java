/*
 * Starts a PermissionFragmentActivity subclass that opts into permission checks. Setup must
 * request the write-storage, read-storage and phone-state permissions under PERMISSION_REQUEST.
 * Denying all three must show the 权限设置 alert while the screen stays open. Tapping the alert's
 * cancel button and draining the main looper must then finish the screen.
 */
package com.youku.laifeng.baselib.commonwidget.base.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentActivityTest {

    /** A screen that checks its permissions on start, as the anchor's room screen does. */
    public static class CheckingScreen extends PermissionFragmentActivity {
        /**
         * The test relies on this override returning true to get a permission request recorded
         * during setup.
         */
        @Override
        protected boolean isSupportCheckPermission() {
            return true;
        }
    }

    @Test
    public void asksForStoragePhonePermissionsAndClosesWhenTheRefusalIsNotSettled() {
        CheckingScreen screen = Robolectric.buildActivity(CheckingScreen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        String[] wanted = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
        assertEquals(PermissionFragmentActivity.PERMISSION_REQUEST, request.requestCode);
        assertArrayEquals(wanted, request.requestedPermissions);

        int denied = PackageManager.PERMISSION_DENIED;
        // Calling the result callback directly delivers the system's answer, with every requested
        // permission denied.
        screen.onRequestPermissionsResult(request.requestCode, wanted, new int[]{denied, denied, denied});
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("权限设置", ((TextView) alert.findViewById(R.id.lf_dialog_title)).getText().toString());
        assertFalse(screen.isFinishing());
        alert.findViewById(R.id.lf_dialog_cancel).performClick();
        // The main looper is idled so that any finish posted by the click runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
