/*
 * Calls the DYKBaseJSBridge plugin the way a page call arrives: an action name, a JSON parameter
 * string and a callback context that records each answer. getDeviceInfo must be handled with
 * exactly one success answer whose JSON carries the GUID from YoukuConfig, and it must also be
 * handled when the parameters are null. An action the plugin does not know must return false. The
 * static context and GUID are set before the bridge is built and initialized.
 */
package com.youku.phone.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.youku.config.YoukuConfig;
import com.youku.service.YoukuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DYKBaseJSBridgeTest {

    /** The page's call: keeps each answer the plugin gives it. */
    static class Call extends WVCallBackContext {
        /**
         * Each entry is the ok flag and the JSON joined by one space, so tests split on " " or cut
         * off the leading "true ".
         */
        final List<String> answers = new ArrayList<>();

        Call() {
            super(null, "1");
        }

        /**
         * Overriding answer keeps the plugin's reply here instead of sending it on, so the test
         * reads replies from the answers list.
         */
        @Override
        protected void answer(boolean ok, String json) {
            answers.add(ok + " " + json);
        }
    }

    @Test
    public void pageGetsTheDeviceInfoAndAnUnknownActionIsNotHandled() {
        YoukuService.context = RuntimeEnvironment.getApplication();
        YoukuConfig.GUID = "guid-7";
        DYKBaseJSBridge bridge = new DYKBaseJSBridge();
        bridge.initialize(RuntimeEnvironment.getApplication(), null);
        Call call = new Call();

        assertTrue(bridge.execute("getDeviceInfo", "{}", call));
        // A false return means the action was not handled; the separate Call it receives is not
        // inspected.
        assertFalse(bridge.execute("getBattery", "{}", new Call()));

        assertEquals(1, call.answers.size());
        assertTrue(call.answers.get(0).startsWith("true "));
        // substring(5) drops the five characters "true " and leaves the JSON object, whose guid
        // field must equal the GUID set above.
        assertEquals("guid-7", JSON.parseObject(call.answers.get(0).substring(5)).getString("guid"));
    }

    @Test
    public void pageAskingTheDeviceInfoWithoutParametersGetsOneAnswer() {
        YoukuService.context = RuntimeEnvironment.getApplication();
        DYKBaseJSBridge bridge = new DYKBaseJSBridge();
        bridge.initialize(RuntimeEnvironment.getApplication(), null);
        Call call = new Call();

        // Null parameters must still be handled and answered exactly once, with success.
        assertTrue(bridge.execute("getDeviceInfo", null, call));

        assertEquals(1, call.answers.size());
        assertTrue(call.answers.get(0).startsWith("true "));
    }
}
