/*
 * Calls the app's base weex modules by their registered names through
 * WXSDKInstance.callModuleMethod and checks their effects. Router and recharge post
 * AppInnerProtocolEvent objects on the default EventBus, which this test receives in onEvent.
 * Security answers through the JSCallback. Each test idles the main looper before asserting so
 * that work posted there has run. setUp registers all modules and then this instance on the bus,
 * and tearDown unregisters it so events from later tests do not land here.
 */
package com.youku.laifeng.lib.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.youku.youkulive.weex.YKLWeex;
import com.taobao.weex.bridge.JSCallback;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.utils.weex.WeexHelper;
import com.youku.garbeto.baselib.utils.LFBaseWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The base weex modules as a page calls them, registered under the names the app gives them. */
@RunWith(RobolectricTestRunner.class)
public class LfWeexModulesTest {
    /**
     * Events posted by the modules, in order of arrival. A new test instance starts with an empty
     * list.
     */
    private final List<AppEvents.AppInnerProtocolEvent> opened = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();
    /**
     * Records every payload passed back, whether the module answers once or keeps the callback
     * alive, so both paths reach answers.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };
    private WXSDKInstance page;

    /**
     * EventBus finds this public onEvent method by name when the test registers. Renaming it or
     * changing its parameter type would stop events from reaching opened.
     */
    public void onEvent(AppEvents.AppInnerProtocolEvent event) {
        opened.add(event);
    }

    @Before
    public void setUp() throws Exception {
        YKLWeex.registerAll(); // as MainProcess registers them
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void routerOpensAnUnconfiguredPageInTheWebView() throws Exception {
        page.callModuleMethod("router", "openUrl", "https://m.example/act?id=3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
        assertEquals("lf://webview", opened.get(0).innerProtocolStr);
        assertEquals("https://m.example/act?id=3", opened.get(0).params.get("url"));
        assertEquals("true", opened.get(0).params.get("isHideTitle"));
    }

    @Test
    public void rechargeOpensTheChargeDetailAndKeepsThePagesCallback() throws Exception {
        // The string arguments reach the event as videochat, yuan and coins in that order, as the
        // assertions below read them.
        page.callModuleMethod("recharge", "buy", "12", "6", "60", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lf://chargedetail", opened.get(0).innerProtocolStr);
        assertEquals("6", opened.get(0).params.get("yuan"));
        assertEquals("60", opened.get(0).params.get("coins"));
        assertEquals("12", opened.get(0).params.get("videochat"));
        // The callback must be stored under chargedetail as the very same object. This lets the
        // charge page answer the script later.
        assertSame(callback, WeexHelper.getJsCallback("chargedetail"));
    }

    @Test
    public void securityAnswersTheClientInfoOfThisApp() throws Exception {
        // The fifth config argument, 7, is the value security is expected to report back as appId.
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "7", "lf", false);
        page.callModuleMethod("security", "getInfo", callback);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject info = JSON.parseObject((String) answers.get(0)).getJSONObject("clientInfo");
        assertEquals("7", info.getString("appId"));
        assertEquals("android_" + android.os.Build.VERSION.RELEASE, info.getString("osVersion"));
    }
}
