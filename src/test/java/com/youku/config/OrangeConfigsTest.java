/*
 * Tests two OrangeConfigs checks driven by static fields. isOpen is false for "0" and true for
 * "1". isSupport matches names from the comma-separated support_type regardless of case, but not
 * entries that keep a leading space, and it rejects an empty name or an empty list.
 */
package com.youku.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrangeConfigsTest {

    @Test
    public void preloadSwitchAndSupportedTypes() {
        OrangeConfigs.preload_cache_switch = "0";
        assertFalse(OrangeConfigs.isOpen());
        OrangeConfigs.preload_cache_switch = "1";
        assertTrue(OrangeConfigs.isOpen());

        OrangeConfigs.support_type = "home,Channel, vip";
        assertTrue(OrangeConfigs.isSupport("HOME"));
        assertTrue(OrangeConfigs.isSupport("channel"));
        // " vip" keeps its leading space in the list, so "vip" does not match.
        assertFalse(OrangeConfigs.isSupport("vip"));
        assertFalse(OrangeConfigs.isSupport(""));
        OrangeConfigs.support_type = "";
        assertFalse(OrangeConfigs.isSupport("home"));
    }
}
