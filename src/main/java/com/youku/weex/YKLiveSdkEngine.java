/*
 * Registers the live-streaming Weex modules and components. None of them is given a class: each is
 * backed by an external loader keyed by the shared YK_LIVE string. The single static method is
 * called from YKWXSDKEngine's registration pass. Every module goes through an
 * ExternalLoaderModuleFactory and every component through an ExternalLoaderComponentHolderExt.
 * Each receives the loader key, the name pages use and the method names listed for it.
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderComponentHolderExt;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;

public class YKLiveSdkEngine {

	/**
	 * Loader key shared by every registration below: the module and component names vary, but this
	 * key stays the same.
	 */
	private final static String YK_LIVE = "yk.live";

	/**
	 * A WXException from any registration propagates at once and skips the remaining entries.
	 * YKWXSDKEngine.init catches it together with every other Throwable.
	 */
	public static void registerModulesAndComponents() throws WXException {
		// The trailing false is Weex's global argument, so these modules are not registered as
		// global ones. Each uses its own name both as the registry key and as the loader's module
		// name.
		WXSDKEngine.registerModuleWithFactory("ykl-chat-input", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-chat-input", new String[]{"open","close","addChatListMessage"}), false);
		WXSDKEngine.registerModuleWithFactory("ykl-page", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-page", new String[]{"exitWxPage","setBackNotify"}), false);
		WXSDKEngine.registerModuleWithFactory("ykl-screen", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-screen", new String[]{"setOrientation","setAutoRotate","setFullScreen"}), false);

		WXSDKEngine.registerModuleWithFactory("ykl-mclient", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-mclient", new String[]{"setConfig","send","connect","disconnect","register","unregister"}), false);
		// The chat room module lists the most methods, with an AppId variant beside several of the
		// plain subscribe and register calls.
		WXSDKEngine.registerModuleWithFactory("ykl-chatroom", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-chatroom", new String[]{"createChatRoom","subscribeChatRoom","registerMessage","unSubscribeChatRoom","subscribeChatRoomAppId","registerMessageAppId","unSubscribeChatRoomAppId"}), false);

		//其他module
		WXSDKEngine.registerModuleWithFactory("ykl-maldives", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-maldives", new String[] { "getCCode", "getCKey" }), false);
		WXSDKEngine.registerModuleWithFactory("ykl-stream-address", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-stream-address", new String[] { "setPcdnFailedCount", "getPcdnFailedCount", "startPcdn", "stopPcdn", "getPcdnAddress", "getDRMValue" }), false);
		WXSDKEngine.registerModuleWithFactory("ykl-free-flow", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-free-flow", new String[] { "freeFlowResult" }), false);
		WXSDKEngine.registerModuleWithFactory("ykl-download", new ExternalLoaderModuleFactory(YK_LIVE, "ykl-download", new String[] { "checkList" }), false);

		//Component
		WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt(YK_LIVE, "ykl-chat-list", new String[]{"setTag","setMaxSize","setLimitSize","setMessageDelay"}), false, "ykl-chat-list");
		// For components the false argument is Weex's appendTree flag. The trailing string is the
		// tag name pages use, and here it repeats the name given to the loader.
		WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt(YK_LIVE, "ykl-animation", new String[] { "play","cancel","destroy","stepToPercentage","stepToFrame","defaultPlay" }),false, "ykl-animation");
		WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt(YK_LIVE, "ykl-progress-animation-component", new String[] { "setProgressType","setProgress","setProgressColor","backgroundProgressColor","setLineWidth","setBackgroundImageUrl","setBackgroundProgressImageUrl" }),false, "ykl-progress-animation-component");
		WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt(YK_LIVE, "ykl-like-view", new String[] { "setlikeViewSrc","setFlow" }),false, "ykl-like-view");
		WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt(YK_LIVE, "ykl-player", new String[] { "features","getTime","getNetWorkSpeed","setAdjectiveSourceUrls","getOnlineConfiguration", "playByTime",
				"config", "config", "control", "getInfo", "doAction","showProjectionScreenPanel","setPlayInfo","setPlayerFeatures","playerControl","playerConfig", "YKLPageStateChanged","showPauseAd","playPostAd" }), false, "ykl-player");

		//弹幕
		WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt(YK_LIVE, "ykl-danmaku", new String[] { "setConfig", "clear", "insert" }), false, "ykl-danmaku");
	}
}
