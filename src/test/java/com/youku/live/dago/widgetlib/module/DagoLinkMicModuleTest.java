/*
 * Registers the Dago modules through the PGC playback service, binds a Weex page to a
 * WidgetInstance and calls the dago-link-mic module's onMic with one auth JSON. Without a listener
 * in the engine's data the error callback gets 1; with one, onMic receives a LiveStreamInfo built
 * from the JSON. The second case puts a LinkMicV2 on the engine. It shows that denied camera and
 * audio permissions surface as an RtcError on the same error callback.
 */
package com.youku.live.dago.widgetlib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.compat.LinkMicV2;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;
import com.youku.live.dago.widgetlib.mic.LinkMicManager;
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

    /**
     * In this auth payload, userid becomes userId, channelId becomes both roomId and the
     * conference id, and screenId becomes the session id.
     */
    private static final String AUTH = "{\"userid\":\"42\",\"channelId\":\"7001\",\"appid\":\"app\",\"nonce\":\"n\",\"token\":\"t\",\"screenId\":\"s1\",\"timestamp\":5}";

    private static WXSDKInstance page(WidgetInstance engine) {
        // The app registers the module at start-up through the Dago SDK's PGC playback service.
        Dsl.getService(IDagoPGCPlaybackManangerInterface.class).registerAll(RuntimeEnvironment.getApplication());
        // Registration is checked before use: the PGCLinkMic widget class and the
        // dago-link-mic-view component must both be known.
        assertTrue(WidgetSDKEngine.getWidgetClass("PGCLinkMic") == DagoPGCLinkMicWidget.class);
        assertTrue(WXSDKEngine.getComponentHolder("dago-link-mic-view") != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine.setContext(activity);
        WXSDKInstance page = new WXSDKInstance(activity);
        WeexHelper.bindWidgetEngineInstance(page, engine);
        return page;
    }

    /**
     * Returns a callback that appends each payload as it arrives, whether one-shot or kept alive.
     */
    private static JSCallback collect(final List<Object> answers) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
    }

    @Test
    public void onMicOfTheRegisteredModuleHandsTheAuthToTheRoomsLinkMicHandlerElseAnswersError() throws Exception {
        WidgetInstance engine = new WidgetInstance();
        WXSDKInstance page = page(engine);
        final List<Object> errors = new ArrayList<>();
        JSCallback error = collect(errors);

        page.callModuleMethod("dago-link-mic", "onMic", AUTH, null, error);
        assertEquals(1, errors.size());
        // No handler is in the engine's data yet, so onMic answers the error callback once with
        // the value 1.
        assertEquals(1, errors.get(0));

        final List<LiveStreamInfo> got = new ArrayList<>();
        // A dynamic proxy stands in for ILinkMicModuleProtocol; it records the argument of each
        // onMic call and returns null from every method.
        Object handler = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ILinkMicModuleProtocol.class},
                (proxy, method, args) -> {
                    if ("onMic".equals(method.getName())) {
                        got.add((LiveStreamInfo) args[0]);
                    }
                    return null;
                });
        // Stored under the module's listener key, the proxy receives the next onMic.
        engine.putData(DagoLinkMicModule.DAGO_DATA_CENTER_KEY_MIC_MODULE_LISTENER, handler);
        page.callModuleMethod("dago-link-mic", "onMic", AUTH, null, error);
        assertEquals(1, got.size());
        LiveStreamInfo info = got.get(0);
        assertEquals(42L, info.userId);
        assertEquals(7001L, info.roomId);
        assertEquals("7001", info.rtcInfo.youkuRtcAuthInfo.getConferenceId());
        assertEquals("s1", info.rtcInfo.youkuRtcAuthInfo.getSessionId());
        // With a handler present, no further error is sent.
        assertTrue(errors.size() == 1);
    }

    @Test
    public void aMicRequestWhoseCameraAndMicPermissionIsDeniedAnswersThePagesErrorCallback() throws Exception {
        WidgetInstance engine = new WidgetInstance();
        WXSDKInstance page = page(engine);
        // LinkMicV2 is built on the engine and made active; no listener is put into the data by
        // hand here.
        LinkMicV2 linkMic = new LinkMicV2(engine, new RelativeLayout((Activity) engine.getContext()), null);
        linkMic.setActive(true);
        final List<Object> errors = new ArrayList<>();

        page.callModuleMethod("dago-link-mic", "onMic", AUTH, null, collect(errors));
        // No error arrives from onMic itself; the answer waits for the permission result.
        assertTrue(errors.isEmpty());
        // Both permissions denied for REQUEST_LINK_MIC_LIVING yield one RtcError with errCode -2
        // on the page's error callback.
        linkMic.onActivityRequestPermissionsResult(LinkMicManager.REQUEST_LINK_MIC_LIVING,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, errors.size());
        assertEquals(-2, ((RtcError) errors.get(0)).errCode);
    }
}
