package com.youku.live.dago.widgetlib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.live.dago.widgetlib.widget.DagoPGCLinkMicWidget;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicModuleProtocol;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.pages.IDagoPGCPlaybackManangerInterface;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.WidgetSDKEngine;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DagoLinkMicModuleTest {

    @Test
    public void onMicOfTheRegisteredModuleHandsTheAuthToTheRoomsLinkMicHandlerElseAnswersError() throws Exception {
        // The app registers the module at start-up through the Dago SDK's PGC playback service.
        Dsl.getService(IDagoPGCPlaybackManangerInterface.class).registerAll(RuntimeEnvironment.getApplication());
        assertTrue(WidgetSDKEngine.getWidgetClass("PGCLinkMic") == DagoPGCLinkMicWidget.class);
        assertTrue(WXSDKEngine.getComponentHolder("dago-link-mic-view") != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetInstance engine = new WidgetInstance();
        engine.setContext(activity);
        WXSDKInstance page = new WXSDKInstance(activity);
        WeexHelper.bindWidgetEngineInstance(page, engine);
        final List<Object> errors = new ArrayList<>();
        JSCallback error = new JSCallback() {
            @Override
            public void invoke(Object data) {
                errors.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                errors.add(data);
            }
        };
        String auth = "{\"userid\":\"42\",\"channelId\":\"7001\",\"appid\":\"app\",\"nonce\":\"n\",\"token\":\"t\",\"screenId\":\"s1\",\"timestamp\":5}";

        page.callModuleMethod("dago-link-mic", "onMic", auth, null, error);
        assertEquals(1, errors.size());
        assertEquals(1, errors.get(0));

        final List<LiveStreamInfo> got = new ArrayList<>();
        Object handler = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ILinkMicModuleProtocol.class},
                (proxy, method, args) -> {
                    if ("onMic".equals(method.getName())) {
                        got.add((LiveStreamInfo) args[0]);
                    }
                    return null;
                });
        engine.putData(DagoLinkMicModule.DAGO_DATA_CENTER_KEY_MIC_MODULE_LISTENER, handler);
        page.callModuleMethod("dago-link-mic", "onMic", auth, null, error);
        assertEquals(1, got.size());
        LiveStreamInfo info = got.get(0);
        assertEquals(42L, info.userId);
        assertEquals(7001L, info.roomId);
        assertEquals("7001", info.rtcInfo.youkuRtcAuthInfo.getConferenceId());
        assertEquals("s1", info.rtcInfo.youkuRtcAuthInfo.getSessionId());
        assertTrue(errors.size() == 1);
    }
}
