/*
 * Sets the image loader used by the dago code, then registers the PGC link-mic widget with the
 * widget engine and the link-mic component and module with Weex under the names given here.
 * registerAll has to run before those names are looked up.
 */
package com.youku.live.dago.widgetlib;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.dago.widgetlib.component.YKLLinkMicComponent;
import com.youku.live.dago.widgetlib.module.DagoLinkMicModule;
import com.youku.live.dago.widgetlib.widget.DagoPGCLinkMicWidget;
import com.youku.live.widgets.WidgetSDKEngine;
import com.youku.youkulive.serviceimpl.YKLImageLoader;

public class DagoPGCPlaybackSDK {

    public static void registerAll(Application app) {
        AILPImageLoader.setImageLoader(new YKLImageLoader()); // 设置dago图片加载库
        WidgetSDKEngine.registerWidget("PGCLinkMic", DagoPGCLinkMicWidget.class);
        try {
            WXSDKEngine.registerComponent("dago-link-mic-view", YKLLinkMicComponent.class);

            WXSDKEngine.registerModule("dago-link-mic", DagoLinkMicModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
