/*
 * Checks the real-time validation switch on AnalyticsSettingActivity. It starts unchecked, a click
 * stores "YES" under the header preference key, and a second click from a new activity stores
 * "NO".
 */
package com.youku.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.youku.analytics.utils.StorageTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsSettingActivityTest {
    /**
     * The preference key is read directly with StorageTools to see what the switch saved.
     */
    private static final String KEY = "key_setting_utdid_debug_state";

    @Test
    public void switchSavesRealTimeValidationStateAndShowsItAgain() {
        AnalyticsSettingActivity a = Robolectric.buildActivity(AnalyticsSettingActivity.class).setup().get();
        Switch s = (Switch) a.findViewById(R.id.switch_debug_key);
        assertFalse(s.isChecked());
        s.performClick();
        assertEquals("YES", StorageTools.getHeaderPreference(RuntimeEnvironment.application, KEY));

        // A new activity must show the switch checked, which shows the state is read back from
        // storage when the page is built and not kept in the first activity.
        AnalyticsSettingActivity b = Robolectric.buildActivity(AnalyticsSettingActivity.class).setup().get();
        assertTrue(((Switch) b.findViewById(R.id.switch_debug_key)).isChecked());
        ((Switch) b.findViewById(R.id.switch_debug_key)).performClick();
        assertEquals("NO", StorageTools.getHeaderPreference(RuntimeEnvironment.application, KEY));
    }
}
