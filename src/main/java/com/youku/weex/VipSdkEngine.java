/*
 * Registers seven Weex modules with the Weex engine, each through an ExternalLoaderModuleFactory
 * built from a name and a fixed array of method names. The single static method must run before a
 * Weex page calls these modules. Registration order only matters on failure: a WXException from
 * one call ends the method and leaves every later module unregistered.
 */
package com.youku.weex;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;

/**
 * Holds no state; its only member is the static registration method below.
 */
public class VipSdkEngine {

    /**
     * Each call passes the JS-facing module name first, the factory second and false as the third
     * argument, which is the Weex global flag. A method name may appear in several modules, as
     * creatOrder does in four of them, because each array belongs to one factory only.
     */
    public static void registerModulesAndComponents() throws WXException {
        // YoukuShare is the only registration whose Weex module name differs from the two names
        // given to its factory (yk.share), so pages address it as YoukuShare while the factory is
        // built with yk.share.
        WXSDKEngine.registerModuleWithFactory("YoukuShare", new ExternalLoaderModuleFactory("yk.share", "yk.share",
                new String[]{"isDexPatched"
                        ,"share"
                        ,"shareWithParams"
                        , "shareOpenPlatformWithParams"
                        ,"getSharePlatformList"
                        ,"getSharePlatformListIds"
                }),false);
        // vip_stream declares seven names, covering loading indicators and several fetch variants;
        // here, and in every registration after this one, the module name and both factory names
        // are identical.
        WXSDKEngine.registerModuleWithFactory("vip_stream", new ExternalLoaderModuleFactory("vip_stream", "vip_stream",
                new String[]{"show_loading_progress"
                        ,"hide_loading_progress"
                        ,"fetch_pay_result"
                        ,"fetch_pay_guess_data"
                        ,"fetch"
                        ,"fetch_xtop"
                        ,"fetch_cms"
                }),false);
        // vip_event declares 45 names, the most of any module here; log is also in the arrays of
        // vipTransaction, plugin_pay_event and payModule.
        WXSDKEngine.registerModuleWithFactory("vip_event", new ExternalLoaderModuleFactory("vip_event", "vip_event",
                new String[]{"log"
                        ,"get_cur_env"
                        ,"get_vip_sdk_ver"
                        ,"get_cur_phone_info"
                        ,"get_cur_phone_brand"
                        ,"get_cur_phone_model"
                        ,"get_cur_vip_name"
                        ,"jump_detail"
                        ,"show_no_data_find"
                        ,"show_network_unavailable"
                        ,"call_service"
                        ,"jump_h5"
                        ,"jump_native"
                        ,"show_toast"
                        ,"jump_cycle_buy_sign"
                        ,"continue_pay"
                        ,"jump_back"
                        ,"jump_identity_detail"
                        ,"jump_pay_result_pop_ad"
                        ,"buy_vip"
                        ,"goCashier"
                        ,"goHalfScreenCashier"
                        ,"jump_action"
                        ,"load_page"
                        ,"confirm_lianxu_baoyue_cancel"
                        ,"lianxu_baoyue_open"
                        ,"identity_pay_statistic"
                        ,"collect_event_page_spm_extend"
                        ,"remote_debugger_log"
                        ,"appMonitorStatCommit"
                        ,"creatOrder"
                        ,"getUserLogo"
                        ,"getUserName"
                        ,"getUserVipIcon"
                        ,"getMendianWelfare"
                        ,"getAlipayUserInfo"
                        ,"goFullScreenVideoForPaySuccess"
                        ,"goMendianWelfare"
                        ,"goMyWelfare"
                        ,"goHuiYuanMaService"
                        ,"goHelp"
                        ,"checkLoginStatus"
                        ,"initInsideCode"
                        ,"isBindTaobao"
                        ,"bindTaobaoAccount"
                }),false);
        // vipTransaction declares eight names; goBack, goLogin and goVodExchange also appear under
        // plugin_pay_event.
        WXSDKEngine.registerModuleWithFactory("vipTransaction", new ExternalLoaderModuleFactory("vipTransaction", "vipTransaction",
                new String[]{"onPayResult"
                        ,"goBack"
                        ,"goLogin"
                        ,"log"
                        ,"creatOrder"
                        ,"jump_h5"
                        ,"goVodExchange"
                        ,"goHalfScreenCashier"
                }),false);

        // plugin_pay_event lists logger and log, and goBack and jump_back, as separate entries.
        WXSDKEngine.registerModuleWithFactory("plugin_pay_event", new ExternalLoaderModuleFactory("plugin_pay_event", "plugin_pay_event",
                new String[]{"logger"
                        ,"log"
                        ,"goBack"
                        ,"jump_back"
                        ,"jump_h5"
                        ,"closePayPage"
                        ,"rePlay"
                        ,"refreshplayer"
                        ,"goLogin"
                        ,"goCashier"
                        ,"goVodExchange"
                        ,"creatOrder"
                }),false);

        // yk_inside's nine entries are unique to this module; none of them appears in another
        // array.
        WXSDKEngine.registerModuleWithFactory("yk_inside", new ExternalLoaderModuleFactory("yk_inside", "yk_inside",
                new String[]{"preCheck"
                        ,"auth"
                        ,"generateCode"
                        ,"unAuth"
                        ,"queryPay"
                        ,"handleInsidePush"
                        ,"enablePush"
                        ,"disablePush"
                        ,"sendACCSRequest"
                }),false);

        // payModule is registered last, so any earlier WXException leaves it unregistered; its
        // twelve names are passed exactly as written.
        WXSDKEngine.registerModuleWithFactory("payModule", new ExternalLoaderModuleFactory("payModule", "payModule",
                new String[]{"log"
                        ,"hide_loading_progress"
                        ,"jump_h5"
                        , "jump_back"
                        ,"jump_native"
                        , "close_view"
                        ,"creatOrder"
                        ,"continue_pay"
                        , "notity"
                        ,"regiestLifeCycle"
                        ,"getLocalXmiRenderInfo"
                        ,"getPayAtionToWeex"
                }),false);
    }

}
