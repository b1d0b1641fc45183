/*
 * Checks how VipConfigManager.requestConfig fetches the global config through
 * mtop.alidme.xtop.ydc.config.query, whose answer PassportServerRule serves. With true as the
 * second argument, the request waits on the main looper, and the test moves the clock 5001 ms
 * forward to release it. With false, it goes out without that wait. Once the answer is stored,
 * entries with a from/to window count as active only inside that window.
 */
package com.youku.vip.manager;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.passport.PassportServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VipConfigManagerTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void appStartFetchesTheGlobalConfigAfterItsDelay() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        server.answers.put("mtop.alidme.xtop.ydc.config.query", "{\"vipSwitch\":[{\"switch_key\":\"skin\",\"switch_value\":\"1\"}]}");

        VipConfigManager.getInstance().requestConfig("42", true);
        // The request only fires once the main looper clock passes its delay, so 5001 ms steps
        // just past a 5000 ms wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));

        // The answer arrives asynchronously, so the test polls until the switch is stored.
        waitFor(() -> VipConfigManager.getInstance().getArrayMapValue("vipSwitch", "skin") != null);
        assertEquals("1", VipConfigManager.getInstance().getArrayMapValue("vipSwitch", "skin"));
    }

    @Test
    public void aConfigOutsideItsWindowIsNotGivenAsActive() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        // The banner's window closed at the end of 2000. The tips entry has only a past "from" and
        // no end, so it counts as active.
        server.answers.put("mtop.alidme.xtop.ydc.config.query", "{\"banner\":{\"from\":\"2000-01-01 00:00:00\",\"to\":\"2000-12-31 23:59:59\",\"text\":\"old\"},"
                + "\"tips\":{\"from\":\"2000-01-01 00:00:00\",\"text\":\"now\"}}");

        VipConfigManager.getInstance().requestConfig("42", false);

        // Waiting on tips means the answer has been stored before the banner is checked.
        waitFor(() -> VipConfigManager.getInstance().isContains("tips"));
        // The banner is in the answer but outside its window, so it is not given.
        assertNull(VipConfigManager.getInstance().getStringConfig("banner"));
        assertEquals("now", VipConfigManager.getInstance().getObjectConfig("tips", JSONObject.class).getString("text"));
    }
}
