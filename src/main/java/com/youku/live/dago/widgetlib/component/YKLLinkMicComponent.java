/*
 * A Weex component that shows a camera preview for link-mic. When its host view is ready, it
 * registers itself on the widget engine as a handler for two data keys. It then posts to the main
 * looper to read the LinkMicCompat stored under the handler key and start the preview into the
 * TextureView and container from its view. onDataChanged caches any LinkMicCompat that arrives
 * later, for use by the camera and beauty callbacks and by destroy, and turns Boolean preview
 * results into a "permissionerror" event. destroy stops the preview through that cached instance
 * and unregisters both keys.
 */
package com.youku.live.dago.widgetlib.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.tao.log.TLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.live.dago.playback.R;
import com.youku.live.dago.widgetlib.compat.LinkMicCompat;
import com.youku.live.dago.widgetlib.view.YKLLinkMicView;
import com.youku.live.widgets.protocol.IDataHandler;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import java.util.HashMap;
import java.util.Map;

public class YKLLinkMicComponent extends WXComponent<View> implements IDataHandler {

    /**
     * Engine data key whose Boolean values report whether the preview succeeded; routed to
     * previewResult by onDataChanged.
     */
    public static final String DAGO_PREVIEW_RESULT_EVENT = "dagoPreviewResultEvent";
    /**
     * Engine data key under which a LinkMicCompat is published; read once in the posted task and
     * cached whenever onDataChanged delivers it.
     */
    public static final String DAGO_LINK_MIC_COMPONENT_HANDLER_PROP = "dagoLinkMicComponentHandlerProp";

    /**
     * Becomes true only after startPreview has been called from the posted task, so previewResult
     * drops any result that arrives before that.
     */
    private boolean isStartPreview = false;
    private YKLLinkMicView rootView;
    private FrameLayout previewContainer;
    private TextureView previewView;
    /**
     * Assigned only in onDataChanged, so it stays null until this key delivers a LinkMicCompat,
     * even if the preview was started from getData.
     */
    private LinkMicCompat pgcLinkMic;
    /**
     * Handed to the root view; each action does nothing while pgcLinkMic is null.
     */
    private DagoMicPreviewCallback dagoMicPreviewCallback = new DagoMicPreviewCallback() {
        @Override
        public void switchCamera() {
            if (pgcLinkMic != null) {
                pgcLinkMic.switchCamera();
            }
        }

        @Override
        public void switchBeauty() {
            if (pgcLinkMic != null) {
                // Flips the current state: if beauty is on, it is switched off, and the reverse.
                pgcLinkMic.setBeautySwitch(!pgcLinkMic.isBeautySwitchOn());
            }
        }
    };

    public YKLLinkMicComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, instanceId, isLazy, basicComponentData);
    }

    public YKLLinkMicComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public YKLLinkMicComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public YKLLinkMicComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        // The preview TextureView and container are looked up inside this view and passed to
        // startPreview later.
        rootView = new YKLLinkMicView(context);
        rootView.setCallback(dagoMicPreviewCallback);
        previewView = (TextureView) rootView.findViewById(R.id.tv_live_preview);
        previewContainer = (FrameLayout) rootView.findViewById(R.id.fl_preview_container);
        return rootView;
    }

    @Override
    protected void onHostViewInitialized(View host) {
        super.onHostViewInitialized(host);
        // init runs after the host view is created, so previewView and previewContainer are
        // already set when its posted task reads them.
        init();
    }

    private void init() {
        // With no engine instance, neither handler is registered and no preview is started.
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if (engineInstance != null) {
            engineInstance.addDataHandler(DAGO_PREVIEW_RESULT_EVENT, this);
            engineInstance.addDataHandler(DAGO_LINK_MIC_COMPONENT_HANDLER_PROP, this);
            // Start the camera preview on the main thread once the link-mic handler is available
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The data is read when the posted task runs, not at registration; if no
                    // LinkMicCompat is stored then, this path starts no preview.
                    Object d = engineInstance.getData(DAGO_LINK_MIC_COMPONENT_HANDLER_PROP);
                    if (d instanceof LinkMicCompat) {
                        ((LinkMicCompat) d).startPreview(false, previewView, previewContainer);
                        isStartPreview = true;
                    }
                }
            });
        }
    }

    public void previewResult(boolean result) {
        if (!isStartPreview) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // true maps to "0" and false to "1"; for example, a failed preview fires permissionerror
        // with errCode "1".
        map.put("errCode", result ? "0" : "1");
        fireEvent("permissionerror", map);
        TLog.logi("android_linkmic", "previewResult = " + result);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Uses the instance cached by onDataChanged; if none arrived, no stopPreview call is made.
        if (pgcLinkMic != null) {
            pgcLinkMic.stopPreview(previewView);
        }
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if (engineInstance != null) {
            engineInstance.removeDataHandler(DAGO_PREVIEW_RESULT_EVENT, this);
            engineInstance.removeDataHandler(DAGO_LINK_MIC_COMPONENT_HANDLER_PROP, this);
        }
    }

    @Override
    public void onDataChanged(String key, Object data, Object extra) {
        if (DAGO_PREVIEW_RESULT_EVENT.equals(key)) {
            if (data instanceof Boolean) {
                previewResult((Boolean) data);
            }
        } else if (DAGO_LINK_MIC_COMPONENT_HANDLER_PROP.equals(key)) {
            if (data instanceof LinkMicCompat) {
                pgcLinkMic = (LinkMicCompat) data;
            }
        }
    }

    /**
     * Implemented by the anonymous field above and handed to YKLLinkMicView through setCallback.
     */
    public interface DagoMicPreviewCallback {
        void switchCamera();
        void switchBeauty();
    }
}
