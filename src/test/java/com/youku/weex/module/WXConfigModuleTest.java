/*
 * Checks the configuration a page reads: the device id from the config holder at the top level,
 * plus a system-info map keyed by the enum's constants.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.draralor.utils.Profile;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.youku.config.YoukuConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXConfigModuleTest {

    /**
     * The qualifiers make a landscape screen of 780 by 360 dp at xxhdpi, three pixels per dp, so
     * the resolution is 2340 by 1080 with the longer side first.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void pageReadsTheDeviceWithTheLongerScreenSideFirstInLandscape() throws Exception {
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        Profile.mContext = RuntimeEnvironment.getApplication();
        // The id is set before the call, and the same value is expected both at the top level and
        // inside the system info.
        YoukuConfig.GUID = "guid-1";
        WXSDKEngine.registerModule("YoukuConfig", WXConfigModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();

        new WXSDKInstance(activity).callModuleMethod("YoukuConfig", "getConfig", answers);

        assertEquals("guid-1", answers.get(0).get("guid"));
        Map<?, ?> system = (Map<?, ?>) answers.get(0).get("systeminfo");
        assertEquals("Android", system.get(SystemInfoEnum.os));
        assertEquals("guid-1", system.get(SystemInfoEnum.guid));
        assertEquals("2340*1080", system.get(SystemInfoEnum.resolution));
    }
}
