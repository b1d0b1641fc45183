/*
 * Registers this app's Weex modules and components with the engine by tag name, so pages can use
 * those tags once this method has run. Some tags map straight to local classes; others use
 * external-loader holders and factories that take a target name, sometimes a second name, and a
 * list of method names the page may call. The method throws the engine's WXException, so callers
 * must handle a failed registration.
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderComponentHolderExt;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;
import com.youku.weex.component.list.WXListComponentExt;
import com.youku.weex.component.list.WXParallaxExt;
import com.youku.weex.component.lottie.OPLottieAnimationView;
import com.youku.weex.component.lottie.YKLottieAnimationView;
import com.youku.weex.component.nested.WXNestedChild;
import com.youku.weex.component.nested.WXNestedHeader;
import com.youku.weex.component.nested.WXNestedParent;
import com.youku.weex.module.VICWeexLogModule;
import com.youku.weex.module.YouKuNavigatorModule;
import com.youku.weex.module.YoukuNotificationModule;
import com.youku.weex.module.YoukuUserSystemModule;

/**
 * 平为Weex扩展点
 */
public class PWSdkEngine {

    /**
     * Holders built with a single name and no method list give the page tags without callable
     * methods; the input components and the upload, player and dom modules list the exact method
     * names they expose.
     */
    public static void registerModulesAndComponents() throws WXException {

        // 平为通用

        // 导航模块
        WXSDKEngine.registerModule("pw-navigator", YouKuNavigatorModule.class);

        // 平为通知中心能力
        WXSDKEngine.registerModule("YKNotification", YoukuNotificationModule.class);

        // 用户系统能力
        WXSDKEngine.registerModule("pw-userSystem", YoukuUserSystemModule.class);

        // 视差滚动header
        WXSDKEngine.registerComponent("pw-parallax", WXParallaxExt.class);

        // 列表组件
        WXSDKEngine.registerComponent(WXListComponentExt.class, false, "pw-list", "pw-vlist");

        // 以组件形式提供异步加载音频能力
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.audio"), false, "pw-audio");

        // 以组件形式提供异步加载视频能力
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.video"), false, "pw-video");

        // 输入法组件
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.ime.full", "pw.ime.full",
                new String[]{"sendStatus", "blur", "setSelectionRange", "getSelectionRange", "focusByStore", "replaceData", "setSendState", "resignKeyboard"}), false, "pw-ime-full");
        // 输入法组件
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.ime", "pw.ime",
                new String[]{"sendStatus", "blur", "focus", "setSelectionRange", "getSelectionRange", "focusByStore", "replaceData"}), false, "pw-ime");

        // 以组件形式提供遮罩处理能力
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.mask", "yk.mask"), false, "ykmask");

        // dom同步方案
        WXSDKEngine.registerModuleWithFactory("pw-ime-dom-register", new ExternalLoaderModuleFactory("pw.ime.dom.register", "pw.ime.dom.register", new String[]{"register"}), false);

        // rich-text 组件
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.rich.text", "pw.rich.text"), false, "pw-rich-text");

        // 以SDK形式提供异步加载媒体上传能力
        WXSDKEngine.registerModuleWithFactory("pw-upload", new ExternalLoaderModuleFactory("pw.upload", new String[]{"uploadImage", "uploadImageList", "uploadAudio", "uploadVideo", "uploadVideoEx", "cancelVideoUpload"}), false);
        // 以SDK形式提供异步加载播放能力
        WXSDKEngine.registerModuleWithFactory("pw-player", new ExternalLoaderModuleFactory("pw.player", new String[]{"initPlayer", "destoryPlayer"}), false);
        // dom同步方案
        WXSDKEngine.registerModuleWithFactory("pw-dom-register", new ExternalLoaderModuleFactory("pw.dom.register", "pw.dom.register", new String[]{"register"}), false);


        // 上传模块
        WXSDKEngine.registerModuleWithFactory("yksv-upload", new ExternalLoaderModuleFactory("yksv.upload", "yksv.upload", new String[]{"addObserver", "removeObserver", "retryUpload"}), false);

        // lottie动画
        WXSDKEngine.registerComponent("yk-lottie", YKLottieAnimationView.class);
        // The two lottie tags map to separate view classes.
        WXSDKEngine.registerComponent("op-lottie", OPLottieAnimationView.class);

        // The three nested tags are registered together so a page can combine a parent with its
        // header and child views.
        WXSDKEngine.registerComponent("nested-parent",WXNestedParent.class);
        WXSDKEngine.registerComponent("nested-header",WXNestedHeader.class);
        WXSDKEngine.registerComponent("nested-child",WXNestedChild.class);

        //vic log 模块
        WXSDKEngine.registerModule("YoukuDebugLog", VICWeexLogModule.class);
        // The same log module class is registered again under a second name, so pages may use
        // either name.
        WXSDKEngine.registerModule("VICWeexLogModule", VICWeexLogModule.class);
    }

}
