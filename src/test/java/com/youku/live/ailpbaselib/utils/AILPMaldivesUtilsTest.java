/*
 * Drives AILPMaldivesUtils.getCKey with one request map twice, before init and after an init that
 * fails, and checks that the default ckey comes back both times with a status code telling the two
 * cases apart.
 */
package com.youku.live.ailpbaselib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AILPMaldivesUtilsTest {

    @Test
    public void withoutAKeyTheDefaultKeyGoesOutWithTheReason() {
        Map<String, String> ask = new HashMap<>();
        ask.put("clientIp", "10.0.0.2");
        ask.put("clientTs", "1700000000");
        ask.put("vid", "XNDA");
        AILPMaldivesUtils utils = AILPMaldivesUtils.getInstance();

        // No init has run on the instance yet, and that state is what yields status 1005 here.
        Map<String, String> before = utils.getCKey(ask);
        assertEquals("1005", before.get("status"));
        assertEquals(AILPMaldivesUtils.DEFAULT_CKEY, before.get("ckey"));

        // The security guard is not on this device: its message comes back, and the init is not retried.
        utils.init(RuntimeEnvironment.getApplication());
        // The failed init leaves the default ckey in place while status and msg carry the reason.
        Map<String, String> refused = utils.getCKey(ask);
        assertEquals("2000", refused.get("status"));
        assertEquals("security guard not available", refused.get("msg"));
        assertEquals(AILPMaldivesUtils.DEFAULT_CKEY, refused.get("ckey"));
    }
}
