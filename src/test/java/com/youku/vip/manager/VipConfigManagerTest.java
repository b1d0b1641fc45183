package com.youku.vip.manager;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5001));

        waitFor(() -> VipConfigManager.getInstance().getArrayMapValue("vipSwitch", "skin") != null);
        assertEquals("1", VipConfigManager.getInstance().getArrayMapValue("vipSwitch", "skin"));
    }
}
