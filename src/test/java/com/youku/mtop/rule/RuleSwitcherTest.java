/*
 * Checks the two rule-switcher entry points: the mtop one with fixed 100% and 0% rules, and the
 * phone one that hashes a device id to decide a percentage or range rule. Two hundred synthetic
 * device ids show the two half ranges split them with no overlap, and that a percent string and
 * the same fraction as a number agree.
 */
package com.youku.mtop.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RuleSwitcherTest {

    @Test
    public void percentagesAndRangesSplitDevicesByHash() throws Exception {
        // 100% hits and 0% misses whatever key is passed.
        assertTrue(RuleSwitcher.switchHit("strategy", "100%"));
        assertFalse(RuleSwitcher.switchHit("strategy", "0%"));
        int low = 0, high = 0;
        for (int i = 0; i < 200; i++) {
            String utdid = "device" + i;
            // "0,0.5" and "0.5,1" are complementary ranges over the same key and version, so each
            // device should fall in exactly one.
            if (com.youku.phone.ruleswitcher.RuleSwitcher.switchHit(utdid, "1.0", "k", "0,0.5")) low++;
            if (com.youku.phone.ruleswitcher.RuleSwitcher.switchHit(utdid, "1.0", "k", "0.5,1")) high++;
            // "30%" given as a string and 0.3 given as a number must decide every device the same
            // way.
            assertEquals(com.youku.phone.ruleswitcher.RuleSwitcher.switchHit(utdid, "1.0", "k", "30%"),
                    com.youku.phone.ruleswitcher.RuleSwitcher.switchHit(utdid, "1.0", "k", 0.3));
        }
        // 200 means no device hit both ranges and none hit neither.
        assertEquals(200, low + high);
        // A loose bound around 100 of 200 catches a hash that puts nearly every device on one
        // side.
        assertTrue("low " + low, low > 60 && low < 140);
    }
}
