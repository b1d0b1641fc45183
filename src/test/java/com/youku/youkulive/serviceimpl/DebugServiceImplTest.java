/*
 * Opens the debug dialog twice on a bare activity and taps its list items by index. Item 2 is
 * expected to switch the environment mode to test, and item 3 to start the debugger activity.
 */
package com.youku.youkulive.serviceimpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DebugServiceImplTest {

    @Test
    public void debugMenuSwitchesTheEnvironmentAndOpensTheDebugPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The preference singleton is given a context before the dialog is shown.
        SharedPreferenceUtil.getInstance().init(activity);

        DebugServiceImpl.getInstance().showDebugDialog(activity);
        // clickOnItem goes by index, so reordering the menu changes which action these clicks hit.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(EnvConfig.ENV_TEST, EnvConfig.getEnvMode());

        // Each showDebugDialog call creates a new latest dialog, so the second click lands on a
        // fresh menu.
        DebugServiceImpl.getInstance().showDebugDialog(activity);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);
        assertEquals("com.youku.youkulive.launcher.DebuggerActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
