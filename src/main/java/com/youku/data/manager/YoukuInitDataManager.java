/*
 * Fetches the app configuration from the server and applies it to the running app. doRequestData
 * sends one request that names a fixed set of config keys and carries an extra JSON body from
 * initExtra. AppConfigMtopListenerImp.parseJson then hands each key in the response to a handler,
 * which mostly parses that key's "config" member. The handlers return nothing: they write into the
 * shared static YoukuSwitch.initial fields and into several SharedPreferences stores, so later
 * readers find the results there and a newer response overwrites an older one. The reminder
 * handler also finishes start-up work by saving hot-start settings, starting the local push
 * service, broadcasting a success action and refreshing the login flag, while localload reapplies
 * values already cached in preferences.
 */
package com.youku.data.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.draralor.utils.Profile;
import com.taobao.orange.OrangeConfig;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.analytics.AnalyticsAgent;
import com.youku.config.YoukuSwitch;
import com.youku.core.context.YoukuContext;
import com.youku.data.PlayTipDTO;
import com.youku.entity.AdHotStartConfigInfo;
import com.youku.http.InitalMtopListener;
import com.youku.http.InitialHttpRequest;
import com.youku.http.URLContainer;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.middlewareservice.provider.kvdata.HighPerfSPProviderProxy;
import com.youku.network.IHttpRequest;
import com.youku.phone.YoukuTmp;
import com.youku.player.ad.PreAdTimes;
import com.youku.service.download.DownloadUtils;
import com.youku.service.passport.PassportServiceManager;
import com.youku.service.util.YoukuUtil;
import com.youku.skinmanager.SkinManagerHelper;
import com.youku.util.Logger;
import com.youku.vo.Initial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.common.MtopFinishEvent;

import org.json.JSONObject;

/**
 * Singleton; the only instance is created by the first getInstance call and is kept for the life
 * of the process.
 */
public class YoukuInitDataManager {

    private static final String TAG = "YoukuInitDataManager";
    private static YoukuInitDataManager instance;
    
    private YoukuInitDataManager(){
    	
    }
    
    /**
     * The method is synchronized, so two threads that race on the first call still get the same
     * object.
     */
    public static final synchronized YoukuInitDataManager getInstance(){
    	if(instance == null){
    		instance = new YoukuInitDataManager();
    	}
    	return instance;
    }
    
    private IHttpRequest request = null;

    /**
     * 请求appconfig配置数据
     */
    public void doRequestData() {
        JSONObject object = initExtra();

        // Results are not returned here but handled in AppConfigMtopListenerImp.parseJson. Each
        // string after the listener is a config key asked of the server. A key in the response
        // with no matching case there, such as push_protect_info, falls through the switch and is
        // ignored.
        InitialHttpRequest.doMtopYoukuHaibaoAppconfigLoadRequests(null,0,object.toString(),
                new AppConfigMtopListenerImp(),"push_protect_info","installed_app_protocol","init_update_info",
                "theme_skin_list","player_h265","player_hardware_acceleration","player_uplus",
                "init_other_info","init_reminder_info","player_error_page","player_reminder_info",
                "showid_white_list","disaster_tolerance","user_privacy");
    }

    /**
     * Builds the extra request body. With skin id 7 the result is
     * {"theme_skin_type":"get_config","user_skinid":7}; with -1 or 0 only theme_skin_type is sent.
     * If anything throws, the exception is logged and the partly built object is still returned,
     * so the result is never null.
     */
    @NonNull
    private JSONObject initExtra() {
        JSONObject object = new JSONObject();
        //做换肤功能准备工作:把最新的换肤ID传递给initialInfo
        try {
            object.put("theme_skin_type", "get_config");
            //如果能找到换肤缓存就新增一个字段--选中换肤的ID
            long selectedId = SkinManagerHelper.getInstance().getCurrentSkinId();
            //ID为-1或0时不传递
            if (!(selectedId == -1 || selectedId == 0)) {
                object.put("user_skinid", selectedId);
            }

        } catch (Exception e) {
            e.printStackTrace();
            AdapterForTLog.loge(TAG, e.getLocalizedMessage());
        }
        return object;
    }


    /**
     * 升级更新模块配置
     */
    private void cmsUpdateInfoConfig(com.alibaba.fastjson.JSONObject UpgradeConfig) {


        // 缓存update_info到Preference
        UpdateInfoConfigHelper.getInstance().saveUpdateInfo(UpgradeConfig);
        // saveUpdateInfo runs before this null check, so a null config is also handed to the
        // preference helper.
        if (UpgradeConfig == null) {
            Logger.e(TAG, "UpdateInfoConfig is null!");
        } else {
            // 启动update_info service
            if (getOrangeCmsupgrade()) {
                // The service is named by a class-name string, not a class reference. The whole
                // config travels as one JSON string extra under update_info.
                Intent updateIntent = new Intent();
                updateIntent.setClassName(YoukuContext.getApplication(),
                        "com.youku.phone.update.UpdateCheckService");
                updateIntent
                        .putExtra("update_info", UpgradeConfig.toString());
                // A failed start is only printed; the config saved above stays in place and no
                // update check runs.
                try {
                    YoukuContext.getApplication().startService(updateIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.d(TAG,
                    "UpdateInfoConfig");
        }
    }


    /**
     * 读取Orange的cmsupgrade配置
     *
     * @return cmsupdate是否为update
     */
    protected boolean getOrangeCmsupgrade() {
        // Returns true only when the cmsupgrade namespace holds cmsupdate exactly equal to
        // "update". A missing namespace, a missing key or any other value gives false, and the
        // comparison is case-sensitive, so "Update" also gives false.
        boolean result = false;

        Map<String, String> cmsupgrade_result = OrangeConfig.getInstance().getConfigs("cmsupgrade");

        if (cmsupgrade_result != null) {

            String cmsupdate = cmsupgrade_result.get("cmsupdate");
            if (cmsupdate != null) {

                if (!cmsupdate.isEmpty() && cmsupdate.equals("update")) {

                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * 安装应用协议
     */
    private void cmsAppProtocolConfig(JSONArray appProtocolInfo) {
        // A null array is only logged. Otherwise the array is turned back into text and parsed as
        // a list of ProtocolItem. Any Throwable, parse errors included, is logged so start-up
        // carries on, and the finally log runs in both cases.
        if (appProtocolInfo == null) {
            Logger.e(TAG, "AppProtocolConfig is null!");
        } else {
            try {

                List<CheckProtocolUtils.ProtocolItem> items = JSON.parseArray(appProtocolInfo.toString(), CheckProtocolUtils.ProtocolItem.class);

                if (items != null) {
                    CheckProtocolUtils.postProtocols(items);
                }

            } catch (Throwable e) {
                Logger.e(TAG, e);
            } finally {
                Logger.d(TAG,
                        "AppProtocolConfig");
            }
        }

    }

    /**
     * 应用启动统计
     */
    public static void appInitial() {
        // Collects the start-up event parameters. time comes from the active_time preference. did
        // is added only when getDid finds a non-empty value.
        HashMap<String, String> utHashMap = new HashMap<String, String>();
        utHashMap.put("time", YoukuUtil.getPreference("active_time"));
        utHashMap.put("type", "youkuappinitial");
        String did = getDid();
        if (!TextUtils.isEmpty(did)) {
            utHashMap.put("did", did);
        }
        // Sends the map as a custom analytics event with id 19999, with empty strings for the
        // other text arguments.
        AnalyticsAgent.utCustomEvent("", 19999, "youkuappinitial", "", "", utHashMap);
    }

    /**
     * Returns "" when Profile.mContext is null or no device_id is stored, which is why callers
     * test for emptiness. The preference file is the package name plus "_dna", opened with mode 0
     * (MODE_PRIVATE).
     */
    public static String getDid() {
        String did = "";
        if (Profile.mContext != null) {
            SharedPreferences sharedPreferences = Profile.mContext
                    .getSharedPreferences(
                            Profile.mContext.getPackageName() + "_dna",
                            0);
            if (sharedPreferences != null) {
                did = sharedPreferences.getString("device_id", "");
            }
        }
        return did;
    }


    /**
     * H265相关配置
     */
    private void cmsH265Config(com.alibaba.fastjson.JSONObject h265Info) {
        // A null config only logs, and the earlier static values stay as they were. fastjson
        // getIntValue returns 0 for an absent key. For example, {"open":1,"sd":1,"hd2":1} gives
        // player_h265 = 1 and a whitelist of "1,0,1,0", in the order sd, hd, hd2, hd3.
        if (h265Info != null) {
            YoukuSwitch.initial.player_h265 = h265Info.getIntValue("open");
            YoukuSwitch.initial.HEVC_whitelist = h265Info.getIntValue("sd") + ","
                    + h265Info.getIntValue("hd") + ","
                    + h265Info.getIntValue("hd2") + ","
                    + h265Info.getIntValue("hd3");

            // Both values are also written to YoukuTmp preferences, under h265Switch and
            // player_h265.
            YoukuTmp.savePreference("h265Switch", YoukuSwitch.initial.HEVC_whitelist);
            YoukuTmp.savePreference("player_h265", YoukuSwitch.initial.player_h265);

            Logger.d(TAG,
                    "player_h265:" + YoukuSwitch.initial.player_h265);
            Logger.d(TAG,
                    "HEVC_whitelist:" + YoukuSwitch.initial.HEVC_whitelist);
        } else {
            Logger.e(TAG, "H265 is null!");
        }
    }


    /**
     * 硬件加速相关配置
     */
    private void cmsHardwareAccConfig(com.alibaba.fastjson.JSONObject hardwareAccInfo) {
        if (hardwareAccInfo != null) {
            // The int is kept in memory as sent, but the saved preference is a boolean that is
            // true only for exactly 1. An open value of 2 is kept as 2 in memory but saved as
            // false.
            YoukuSwitch.initial.hard_decoding = hardwareAccInfo.getIntValue("open");
            YoukuTmp.savePreference("hard_decoding", YoukuSwitch.initial.hard_decoding == 1);
            Logger.d(TAG,
                    "hard_decoding:" + YoukuSwitch.initial.hard_decoding);
        } else {
            Logger.e(TAG, "HardwareAcc is null!");
        }

    }


    /**
     * UPlus相关配置
     */
    private void cmsUPlusConfig(com.alibaba.fastjson.JSONObject uPlusInfo) {
        if (uPlusInfo != null) {
            YoukuSwitch.initial.player_qxd = uPlusInfo.getIntValue("open");
            // localload reads this same key back with a default of 0 and passes it to
            // YoukuSwitch.setPlayer_qxd.
            YoukuTmp.savePreference("player_qxd", YoukuSwitch.initial.player_qxd);
            Logger.d(TAG,
                    "player_qxd:" + YoukuSwitch.initial.player_qxd);
        } else {
            Logger.e(TAG, "UPlus config is null!");
        }
    }


    /**
     * init_other_info配置，直接按key处理
     */
    private void cmsOtherConfig(com.alibaba.fastjson.JSONObject otherInfo) {
        // Handles the keys of init_other_info one at a time, each in its own try. A bad value for
        // one key is logged and the rest are still applied. Keys other than the three cases are
        // ignored.
        if (otherInfo != null) {


            Set<String> keySet = otherInfo.keySet();
            if (keySet != null) {

                for (String key : keySet) {
                    try {
                        switch (key) {

                            case "h5Configs":
                                // Replaces the whole h5_configs list with the parsed one, or with
                                // null when the value is absent.
                                YoukuSwitch.initial.h5_configs = (ArrayList<Initial.H5Config>) JSON.parseArray(otherInfo.getString("h5Configs"), Initial.H5Config.class);

                                // A separate try protects this step, so a failure while
                                // registering the spm rules does not throw away the list parsed
                                // above.
                                try {
                                    //解析并设置spm上报规则
                                    if (YoukuSwitch.initial.h5_configs != null) {
                                        ArrayList<String> h5Configs = new ArrayList<String>();

                                        // Null entries are skipped. The content of every other
                                        // entry is passed on in list order.
                                        for (Initial.H5Config mConfig : YoukuSwitch.initial.h5_configs) {
                                            if (mConfig != null) {
                                                h5Configs.add(mConfig.content);
                                            }

                                        }
                                        WebViewUtils.addSpmUrlRules(h5Configs);
                                    }
                                } catch (Throwable tr) {
                                    Logger.e(TAG, tr);
                                }


                                Logger.d(TAG,
                                        "h5_configs:" + YoukuSwitch.initial.h5_configs);
                                break;
                            case "serverTime":
                                YoukuSwitch.initial.server_time = otherInfo.getLong("serverTime");
                                // Stores the gap in seconds between server and device time. The
                                // device clock is cut to whole seconds by integer division. For
                                // example, serverTime 5000 and a device clock of 4,900,750 ms give
                                // 5000 - 4900 = 100, so a positive value means the device is
                                // behind.
                                URLContainer.TIMESTAMP = YoukuSwitch.initial.server_time - System.currentTimeMillis() / 1000;
                                URLContainer.setTIMESTAMP(URLContainer.TIMESTAMP);
                                Logger.d(TAG,
                                        "server_time:" + YoukuSwitch.initial.server_time);
                                break;
                            case "oversea":
                                // getInteger yields null for an absent or null value. Assigning
                                // that to a primitive field would throw, and the per-key catch
                                // would log it.
                                YoukuSwitch.initial.is_abroad = otherInfo.getInteger("oversea");
                                Logger.d(TAG,
                                        "is_abroad:" + YoukuSwitch.initial.is_abroad);
                                break;

                            default:
                                break;
                        }

                    } catch (Exception e) {
                        Logger.e(TAG, e.getLocalizedMessage());
                    }
                }

            } else {
                Logger.e(TAG, "other config is empty!");
            }


        } else {
            Logger.e(TAG, "other config is null!");
        }
    }


    /**
     * init_reminder_info配置，直接按key处理
     */
    private void cmsReminderInfo(JSONArray reminderInfo) {
        // Turns the array into a list of PlayTipDTO, then handles each entry by its field name. A
        // single AdHotStartConfigInfo gathers the hot-start values from all entries and is saved
        // once after the loop.
        if (reminderInfo != null) {

            List<PlayTipDTO> dtos = JSON.parseArray(JSONArray.toJSONString(reminderInfo),PlayTipDTO.class);
            if (dtos != null) {
                AdHotStartConfigInfo hotStartConfigInfo = new AdHotStartConfigInfo();

                // Stays false unless a topbar_operation_switch entry is written successfully. It
                // becomes the "open" flag after the loop.
                boolean hasTopBar = false;//判断一下解析出来后是否有头部运营位数据
                for (int i = 0; i < dtos.size(); i++) {

                    // Each entry has its own try. An exception aborts only that entry: a
                    // non-numeric reminderContent in parseInt, a null field in the string switch,
                    // a null jumpType or urlType, or a missing all_switchs.
                    try {
                        Logger.d(TAG, dtos.get(i).field + ":"
                                + dtos.get(i).reminderContent);


                        switch (dtos.get(i).field) {

                            //是否有广告信息
                            case "adv_message":
                                // Saved as the raw string, with no parsing.
                                YoukuTmp.savePreference("adv_message", dtos.get(i).reminderContent);
                                break;
                            /*
                            热启接口列表
                             */
                            case "backgroundWaitSeconds":
                                // The three hot-start timing values are parsed as ints. A
                                // non-numeric value leaves that setting unset in
                                // hotStartConfigInfo, and the object is still saved after the
                                // loop.
                                hotStartConfigInfo.setBackgroundWaitSeconds(Integer.parseInt(dtos
                                        .get(i).reminderContent));
                                break;
                            case "periodSeconds":
                                hotStartConfigInfo.setPeriodSeconds(Integer.parseInt(dtos
                                        .get(i).reminderContent));
                                break;
                            case "fetchServerConfigPeriodSeconds":
                                hotStartConfigInfo
                                        .setFetchServerConfigPeriodSeconds(Integer.parseInt(dtos
                                                .get(i).reminderContent));
                                break;
                            case "whiteList":
                                hotStartConfigInfo.setWhiteList(dtos.get(i).reminderContent);
                                break;
                            case "blackList":
                                hotStartConfigInfo.setBlackList(dtos.get(i).reminderContent);
                                break;

                            //头条号开放信息
                            case "uc_headline":
                                // Builds a new AdvMessage and stores it before filling it in: url
                                // becomes direct_url, urlType goes through translate, jump_type is
                                // 1 only when jumpType equals "JUMP_TO_URL" ignoring case, and
                                // state is always 1. A null urlType makes translate throw after
                                // the object is stored, so it keeps only direct_url. The five
                                // cases below follow the same mapping.
                                if (YoukuSwitch.initial != null) {
                                    YoukuSwitch.initial.uc_headline = new Initial.PlayTip.AdvMessage();
                                    YoukuSwitch.initial.uc_headline.direct_url = dtos
                                            .get(i).url;
                                    YoukuSwitch.initial.uc_headline.url_open_way = translate(dtos
                                            .get(i).urlType);
                                    YoukuSwitch.initial.uc_headline.content = dtos
                                            .get(i).reminderContent;
                                    YoukuSwitch.initial.uc_headline.jump_type = dtos
                                            .get(i).jumpType.equalsIgnoreCase("JUMP_TO_URL") ? 1 : 0;
                                    YoukuSwitch.initial.uc_headline.state = 1;
                                    YoukuSwitch.initial.uc_headline.title = dtos
                                            .get(i).title;
                                    Logger.d(
                                            TAG,
                                            "uc_headline:"
                                                    + YoukuSwitch.initial.uc_headline
                                                    .toString());
                                }
                                break;

                            //详情页弹窗开关
                            case "detail_cooperation":
                                if (YoukuSwitch.initial != null) {
                                    // Same field mapping as uc_headline, written to
                                    // detail_cooperation.
                                    YoukuSwitch.initial.detail_cooperation = new Initial.PlayTip.AdvMessage();
                                    YoukuSwitch.initial.detail_cooperation.direct_url = dtos
                                            .get(i).url;
                                    YoukuSwitch.initial.detail_cooperation.url_open_way = translate(dtos
                                            .get(i).urlType);
                                    YoukuSwitch.initial.detail_cooperation.content = dtos
                                            .get(i).reminderContent;
                                    YoukuSwitch.initial.detail_cooperation.jump_type = dtos
                                            .get(i).jumpType.equalsIgnoreCase("JUMP_TO_URL") ? 1 : 0;
                                    YoukuSwitch.initial.detail_cooperation.state = 1;
                                    YoukuSwitch.initial.detail_cooperation.title = dtos
                                            .get(i).title;
                                    Logger.d(
                                            TAG,
                                            "detail_cooperation:"
                                                    + YoukuSwitch.initial.detail_cooperation
                                                    .toString());
                                }
                                break;

                            //中间页声明弹窗开关
                            case "middle_page_cooperation":
                                if (YoukuSwitch.initial != null) {
                                    // Same field mapping as uc_headline, written to
                                    // middle_page_cooperation.
                                    YoukuSwitch.initial.middle_page_cooperation = new Initial.PlayTip.AdvMessage();
                                    YoukuSwitch.initial.middle_page_cooperation.direct_url = dtos
                                            .get(i).url;
                                    YoukuSwitch.initial.middle_page_cooperation.url_open_way = translate(dtos
                                            .get(i).urlType);
                                    YoukuSwitch.initial.middle_page_cooperation.content = dtos
                                            .get(i).reminderContent;
                                    YoukuSwitch.initial.middle_page_cooperation.jump_type = dtos
                                            .get(i).jumpType.equalsIgnoreCase("JUMP_TO_URL") ? 1 : 0;
                                    YoukuSwitch.initial.middle_page_cooperation.state = 1;
                                    YoukuSwitch.initial.middle_page_cooperation.title = dtos
                                            .get(i).title;
                                    Logger.d(
                                            TAG,
                                            "middle_page_cooperation:"
                                                    + YoukuSwitch.initial.middle_page_cooperation
                                                    .toString());
                                }
                                break;

                            //支付宝弹窗开关
                            case "alipay_adv_message":
                                if (YoukuSwitch.initial != null) {
                                    // Same field mapping as uc_headline, written to
                                    // alipay_adv_message.
                                    YoukuSwitch.initial.alipay_adv_message = new Initial.PlayTip.AdvMessage();
                                    YoukuSwitch.initial.alipay_adv_message.direct_url = dtos
                                            .get(i).url;
                                    YoukuSwitch.initial.alipay_adv_message.url_open_way = translate(dtos
                                            .get(i).urlType);
                                    YoukuSwitch.initial.alipay_adv_message.content = dtos
                                            .get(i).reminderContent;
                                    YoukuSwitch.initial.alipay_adv_message.jump_type = dtos
                                            .get(i).jumpType.equalsIgnoreCase("JUMP_TO_URL") ? 1 : 0;
                                    YoukuSwitch.initial.alipay_adv_message.state = 1;
                                    YoukuSwitch.initial.alipay_adv_message.title = dtos
                                            .get(i).title;
                                    Logger.d(TAG, "alipay_adv_message:" + YoukuSwitch.initial.alipay_adv_message);
                                }
                                break;


                            //@优酷
                            case "at_youku":
                                if (YoukuSwitch.initial != null) {
                                    // Same field mapping as uc_headline, written to at_youku.
                                    YoukuSwitch.initial.at_youku = new Initial.PlayTip.AdvMessage();
                                    YoukuSwitch.initial.at_youku.direct_url = dtos
                                            .get(i).url;
                                    YoukuSwitch.initial.at_youku.url_open_way = translate(dtos
                                            .get(i).urlType);
                                    YoukuSwitch.initial.at_youku.content = dtos
                                            .get(i).reminderContent;
                                    YoukuSwitch.initial.at_youku.jump_type = dtos
                                            .get(i).jumpType.equalsIgnoreCase("JUMP_TO_URL") ? 1 : 0;
                                    YoukuSwitch.initial.at_youku.state = 1;
                                    YoukuSwitch.initial.at_youku.title = dtos
                                            .get(i).title;
                                    Logger.d(
                                            TAG,
                                            "at_youku:"
                                                    + YoukuSwitch.initial.at_youku
                                                    .toString());
                                }
                                break;

                            //参与话题
                            case "topic_weibo":
                                if (YoukuSwitch.initial != null) {
                                    // Same field mapping as uc_headline, written to topic_weibo.
                                    YoukuSwitch.initial.topic_weibo = new Initial.PlayTip.AdvMessage();
                                    YoukuSwitch.initial.topic_weibo.direct_url = dtos
                                            .get(i).url;
                                    YoukuSwitch.initial.topic_weibo.url_open_way = translate(dtos
                                            .get(i).urlType);
                                    YoukuSwitch.initial.topic_weibo.content = dtos
                                            .get(i).reminderContent;
                                    YoukuSwitch.initial.topic_weibo.jump_type = dtos
                                            .get(i).jumpType.equalsIgnoreCase("JUMP_TO_URL") ? 1 : 0;
                                    YoukuSwitch.initial.topic_weibo.state = 1;
                                    YoukuSwitch.initial.topic_weibo.title = dtos
                                            .get(i).title;
                                    Logger.d(
                                            TAG,
                                            "topic_weibo:"
                                                    + YoukuSwitch.initial.topic_weibo
                                                    .toString());
                                }
                                break;

                            case "login_frequency_for_download":
                                YoukuSwitch.initial.all_switchs.login_frequency_for_download = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                // Only a positive value is copied to the download preferences
                                // under maxCount. A value of 0 or less is kept in memory only.
                                if (YoukuSwitch.initial.all_switchs.login_frequency_for_download > 0) {
                                    Logger.d(
                                            TAG,
                                            "login_frequency_for_download:"
                                                    + YoukuSwitch.initial.all_switchs.login_frequency_for_download);
                                    DownloadUtils.savePreference(YoukuTmp.context, "maxCount",
                                            YoukuSwitch.initial.all_switchs.login_frequency_for_download);
                                }

                                break;
                            case "p2p_download":
                                // The three p2p values are kept in memory only and are not saved
                                // to preferences here.
                                YoukuSwitch.initial.all_switchs.p2p_download = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                break;

                            case "p2p_switch":
                                YoukuSwitch.initial.all_switchs.p2p_switch = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                break;

                            case "p2p_vod":
                                YoukuSwitch.initial.all_switchs.p2p_vod = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                break;

                            case "cms_playpage_switch":
                                YoukuSwitch.initial.all_switchs.cms_playpage_switch = Integer
                                        .parseInt(dtos.get(i).reminderContent);

                                // The error counter moves like this: 0 becomes 1, 1 becomes 2, and
                                // 2 or more resets both cms_playpage_switch_new and the counter to
                                // 0. A negative counter is left alone. When the switch is not -1,
                                // its value is saved directly and the counter is not touched.
                                if (YoukuSwitch.isCMSPlaypageSwitch() == -1) {
                                    if (YoukuTmp
                                            .getPreferenceInt("cms_playpage_switch_error") >= 2) {
                                        YoukuTmp.savePreference("cms_playpage_switch_new", 0);
                                        YoukuTmp.savePreference("cms_playpage_switch_error", 0);
                                    } else if (YoukuTmp
                                            .getPreferenceInt("cms_playpage_switch_error") >= 0
                                            && YoukuTmp
                                            .getPreferenceInt("cms_playpage_switch_error") < 2) {
                                        YoukuTmp.savePreference("cms_playpage_switch_error",
                                                YoukuTmp
                                                        .getPreferenceInt("cms_playpage_switch_error") + 1);
                                    }
                                } else {
                                    YoukuTmp.savePreference("cms_playpage_switch_new",
                                            YoukuSwitch.isCMSPlaypageSwitch());
                                }

                                break;
                            case "intropush":
                                YoukuSwitch.initial.all_switchs.intropush = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                // Saved under a different name, notify_detect_switch, rather than
                                // intropush.
                                YoukuTmp.savePreference("notify_detect_switch",
                                        YoukuSwitch.initial.all_switchs.intropush);
                                break;
                            case "adv_switch":
                                YoukuSwitch.initial.all_switchs.adv_switch = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                // What is saved is the result of YoukuSwitch.adv_switch(), not the
                                // raw int parsed on the line above.
                                YoukuTmp.savePreference("adv_switch",
                                        YoukuSwitch.adv_switch());
                                break;

                            case "isHotStartEnabled":
                                YoukuSwitch.initial.all_switchs.isHotStartEnabled = Integer.parseInt(dtos.get(i).reminderContent);
                                // The int is stored first, so that YoukuSwitch.isHotStartEnabled()
                                // reads the new value when it is copied into the hot-start config.
                                hotStartConfigInfo.setIsHotStartEnabled(YoukuSwitch.isHotStartEnabled());
                                break;
                            case "scan_app":
                                YoukuSwitch.initial.all_switchs.scan_app = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                // Has to follow the assignment above, because checkProtocol reads
                                // the scan_app value just stored.
                                checkProtocol();
                                break;
                            case "barrage":
                                YoukuSwitch.initial.all_switchs.barrage = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                // localload later rewrites this key with its saved value, or with
                                // 1 when nothing is stored.
                                YoukuTmp.savePreference("barrage",
                                        YoukuSwitch.initial.all_switchs.barrage);
                                break;
                            case "flow_package_switch":
                                YoukuSwitch.initial.all_switchs.flow_package_switch = Integer
                                        .parseInt(dtos.get(i).reminderContent);
                                break;
                            case "topbar_operation_switch": {
                                try {
                                    // Stores the five topbar strings in a multi-process preference
                                    // file. hasTopBar is set before commit and reset by the catch
                                    // if any write step throws. If several topbar entries arrive,
                                    // the last one overwrites the earlier ones.
                                    SharedPreferences sp = YoukuTmp.context.getSharedPreferences("topbar_operation_switch", Context.MODE_MULTI_PROCESS);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("imgUrl", dtos.get(i).reminderContent);
                                    editor.putString("jumpType",dtos.get(i).jumpType);
                                    editor.putString("title", dtos.get(i).title);
                                    editor.putString("url", dtos.get(i).url);
                                    editor.putString("urlType", dtos.get(i).urlType);
                                    hasTopBar = true;
                                    editor.commit();

                                } catch (Exception e) {
                                    Logger.e(TAG, e.getLocalizedMessage());
                                    hasTopBar = false;
                                }
                                break;
                            }

                            default:
                                break;
                        }

                    } catch (Exception e) {
                        Logger.e(TAG, e.getLocalizedMessage());
                    }
                }
                // open is written even when no topbar entry came, so topbar strings left from an
                // earlier response stay in the file with open set to false.
                SharedPreferences sp = YoukuTmp.context.getSharedPreferences("topbar_operation_switch", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("open", hasTopBar);
                editor.commit();

                // Posts to the main thread after 20000 ms, which is 20 seconds, with offline set
                // to false. localload posts the same runnable with true.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new P2pRunnable(false), 20000);
                // This step and those after it run only when the reminder array parsed to a
                // non-null list. A null array skips the hot-start save, the push service start,
                // the success broadcast and the login refresh.
                setStartMinimumConfig(YoukuTmp.context, hotStartConfigInfo);
                otherInitOperations();
                Logger.d(TAG, "isHotstart = " + hotStartConfigInfo.getIsHotStartEnabled() + " bgseconds = " + hotStartConfigInfo.getBackgroundWaitSeconds() + " periods = " + hotStartConfigInfo.getPeriodSeconds() + " fetchs = " + hotStartConfigInfo.getFetchServerConfigPeriodSeconds() + " whitelist = " + hotStartConfigInfo.getWhiteList() + " blackList = " + hotStartConfigInfo.getBlackList());
            }
        } else {
            Logger.e(TAG, "reminder info is null!");
        }

    }

    /**
     * Empties the value kept under player_error_page in YoukuTmp's store and puts the new text in
     * the player_detail_config file. apply updates memory at once and writes to disk in the
     * background.
     */
    private void playerErrorConfig(String playerErrorInfo) {
        YoukuTmp.savePreference("player_error_page", "");
        SharedPreferences.Editor editor = YoukuTmp.context.getSharedPreferences("player_detail_config", Context.MODE_PRIVATE).edit();
        editor.putString("player_error_page", playerErrorInfo);
        editor.apply();
    }

    /**
     * Same pattern as playerErrorConfig, using the player_reminder_info key.
     */
    private void playerReminderConfig(String playerReminderInfo){
        YoukuTmp.savePreference("player_reminder_info", "");
        SharedPreferences.Editor editor = YoukuTmp.context.getSharedPreferences("player_detail_config", Context.MODE_PRIVATE).edit();
        editor.putString("player_reminder_info", playerReminderInfo);
        editor.apply();
    }

    /**
     * Saved straight into YoukuTmp's store, unlike the two player_detail_config handlers above;
     * disaster_tolerance below works the same way.
     */
    private void playerImmersiveConfig(String playerImmersiveInfo){
        YoukuTmp.savePreference("showid_white_list", playerImmersiveInfo);
    }

    private void disasterToleranceConfig(String disasterToleranceInfo){
        YoukuTmp.savePreference("disaster_tolerance", disasterToleranceInfo);
    }

    /**
     * Receives the whole response and finds user_privacy itself. With isOpen 1: an empty local
     * version stores the server version and sets the flag to false; local "2" against server "3"
     * sets the flag to true and stores "3"; equal versions change nothing, so the flag keeps its
     * earlier value.
     */
    private void parseUserPrivacy(JSONObject data){
        try {
            // getJSONObject throws when user_privacy is missing or is not an object; the catch at
            // the end only logs it.
            JSONObject jsonObject = data.getJSONObject("user_privacy");
            JSONObject config = jsonObject.optJSONObject("config");
            // If config or its isOpen field is missing, nothing is written and the stored flag
            // stays as it was.
            if(config != null && config.has("isOpen")){
                int isOpen = config.optInt("isOpen");
                // Any value other than 1, or a non-numeric one that optInt turns into 0, clears
                // the flag and leaves the stored version unchanged.
                if(isOpen == 1){
                    //获取本地保存的版本记录
                    String version = HighPerfSPProviderProxy.getString("UserPrivacy", "version", "");
                    if(TextUtils.isEmpty(version)){
                        //如果本地没有版本,不需要弹出使用声明
                        HighPerfSPProviderProxy.putBoolean("UserPrivacy", "isShouldUserPrivacy", false);
                        //更新本地的版本号
                        HighPerfSPProviderProxy.putString("UserPrivacy", "version", config.optString("version"));
                        //更新缓存数据
                        HighPerfSPProviderProxy.putString("UserPrivacy", "config", jsonObject.optString("config"));
                    }else if(!version.equals(config.optString("version"))){
                        //如果本地的版本号与服务器不一致,需要弹出声明
                        HighPerfSPProviderProxy.putBoolean("UserPrivacy", "isShouldUserPrivacy", true);
                        //更新本地的版本号
                        HighPerfSPProviderProxy.putString("UserPrivacy", "version", config.optString("version"));
                        //更新缓存数据
                        HighPerfSPProviderProxy.putString("UserPrivacy", "config", jsonObject.optString("config"));
                    }
                }else{
                    //配置关闭时不需要弹窗
                    HighPerfSPProviderProxy.putBoolean("UserPrivacy", "isShouldUserPrivacy", false);
                }
            }
        }catch (Exception e){
            com.draralor.utils.Logger.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 将实体中的数据缓存在本地,等待下次读取
     *
     * @param context 当前的上下文环境(作用:创建相关配置文件,进行数据缓存)
     * @param dto     热启接口实体
     */
    private void setStartMinimumConfig(Context context, AdHotStartConfigInfo dto) {

        // Writes all six hot-start values with apply. Fields the response did not set are written
        // with whatever AdHotStartConfigInfo holds for them, replacing earlier saved values.
        SharedPreferences dataSource = context.getSharedPreferences("MinimumConfigName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = dataSource.edit();
        editor.putBoolean("isHotStartEnabled", dto.getIsHotStartEnabled());
        editor.putInt("backgroundWaitSeconds", dto.getBackgroundWaitSeconds());
        editor.putInt("periodSeconds", dto.getPeriodSeconds());
        editor.putString("whiteList", dto.getWhiteList());
        editor.putString("blackList", dto.getBlackList());
        editor.putInt("fetchServerConfigPeriodSeconds", dto.getFetchServerConfigPeriodSeconds());
        editor.apply();
    }

    /**
     * Receives the response for the request sent by doRequestData. parseJson applies fresh data,
     * and localload reapplies cached preference values.
     */
    private class AppConfigMtopListenerImp extends InitalMtopListener {


        /**
         * Walks the response keys in org.json iteration order, so handler order follows the
         * response and is not fixed. Most cases parse the whole response again with fastjson and
         * pass that key's "config" member to its handler. One try wraps the loop, so an exception
         * that escapes a handler stops the remaining keys from being applied.
         */
        @Override
        protected void parseJson(JSONObject jsonObject) {
            try {
                com.alibaba.fastjson.JSONObject mJsonObject;
                Iterator<String> iterators = jsonObject.keys();
                while (iterators.hasNext()) {
                    String key = iterators.next().toString();
                    switch (key) {

                        /*
                         *init_other_info支持字段
                         */
                        case "init_other_info":  //other
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            // If the key's value is null or is not an object, the next call
                            // throws, and the outer catch ends the loop.
                            mJsonObject = mJsonObject.getJSONObject(key);
                            cmsOtherConfig(mJsonObject.getJSONObject("config"));
                            break;
                        /*
                         *init_reminder_info
                         */
                        case "init_reminder_info":  //配置提示
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            // This config is read as an array, unlike the object read by most
                            // other keys.
                            cmsReminderInfo(mJsonObject.getJSONArray("config"));
                            break;
                        case "init_update_info":  // 新版本升级信息
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            cmsUpdateInfoConfig(mJsonObject.getJSONObject("config"));
                            break;
                        case "player_h265":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            cmsH265Config(mJsonObject.getJSONObject("config"));
                            break;
                        case "player_uplus":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            cmsUPlusConfig(mJsonObject.getJSONObject("config"));
                            break;
                        case "player_hardware_acceleration": //硬件加速
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            cmsHardwareAccConfig(mJsonObject.getJSONObject("config"));
                            break;

                        case "installed_app_protocol":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            cmsAppProtocolConfig(mJsonObject.getJSONArray("config"));
                            break;
                        // The raw string value of the key itself goes to the skin parser, without
                        // reaching into a config member.
                        case "theme_skin_list":
                            //处理换肤的数据
                            String skinJson = jsonObject.optString("theme_skin_list");
                            // [{"id":0,"text_color":"#FF888888","text_title_color":"#FFFFFFFF","bg_nav":"#292929","bg_life":"#111111","bg_main":"#000000","bg_private_cover":""}]
                            SkinManagerHelper.getInstance().parseSkinConfig(skinJson);
                            break;
                        case "player_error_page":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            // getString keeps the config as JSON text so it can be stored as-is.
                            playerErrorConfig(mJsonObject.getString("config"));
                            break;
                        case "player_reminder_info":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            playerReminderConfig(mJsonObject.getString("config"));
                            break;
                        case "showid_white_list":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            playerImmersiveConfig(mJsonObject.getString("config"));
                            break;
                        case "disaster_tolerance":
                            mJsonObject = JSON.parseObject(jsonObject.toString());
                            mJsonObject = mJsonObject.getJSONObject(key);
                            disasterToleranceConfig(mJsonObject.getString("config"));
                            break;
                        case "user_privacy":
                            //用户隐私内容
                            parseUserPrivacy(jsonObject);
                            break;

                    }
                }
            } catch (Exception e) {
                com.draralor.utils.Logger.e(TAG, e.getLocalizedMessage());
            }
        }

        @Override
        protected void localload(String msg) {
            Logger.d("Download_ACCFlow", msg);

            // A stored playMaxCount of 3 sets TIMESTOHINT to 3. A missing value reads as the
            // default 0 and leaves TIMESTOHINT unchanged.
            int timesmax = DownloadUtils.getPreference(YoukuTmp.context, "playMaxCount", 0);
            if (timesmax > 0) {
                PreAdTimes.TIMESTOHINT = timesmax;
            }

            new Handler(Looper.getMainLooper())
                    .postDelayed(new P2pRunnable(true), 20000);

            YoukuSwitch.setPlayer_qxd(YoukuTmp.getPreferenceInt("player_qxd", 0));
            // Writes barrage back as its own stored value. A stored 0 stays 0, while a missing
            // value becomes 1.
            YoukuTmp.savePreference("barrage", YoukuTmp.getPreferenceInt("barrage", 1));
            doCMSPlayPageSwitch();
        }

        @Override
        public void onFinished(MtopFinishEvent event, Object handler) {
            // Only delegates to the base listener.
            super.onFinished(event, handler);
        }
    }

    /**
     * Advances the same error counter as the cms_playpage_switch case, without checking the switch
     * first. A count of 2 or more resets both keys to 0, counts 0 and 1 go up by one, and a
     * negative count is left alone.
     */
    public void doCMSPlayPageSwitch() {
        if (YoukuTmp.getPreferenceInt("cms_playpage_switch_error") >= 2) {
            YoukuTmp.savePreference("cms_playpage_switch_new", 0);
            YoukuTmp.savePreference("cms_playpage_switch_error", 0);
        } else if (YoukuTmp.getPreferenceInt("cms_playpage_switch_error") >= 0
                && YoukuTmp.getPreferenceInt("cms_playpage_switch_error") < 2) {
            YoukuTmp.savePreference("cms_playpage_switch_error",
                    YoukuTmp.getPreferenceInt("cms_playpage_switch_error") + 1);
        }
    }

    /**
     * Carries the offline flag chosen by whoever posts it: true from localload and false from
     * cmsReminderInfo.
     */
    private static class P2pRunnable implements Runnable {
    	boolean offline;
    	public P2pRunnable(boolean offline){
    		this.offline = offline;
    	}
        @Override
        public void run() {
        }
    }

    private void checkProtocol() {
        // Runs the protocol check only when all_switchs exists and scan_app is exactly 1.
        if (YoukuSwitch.hasAll_switchs()) {
            if (YoukuSwitch.initial.all_switchs.scan_app == 1) {
                CheckProtocolUtils.checkProtocol();
            }
        }
    }

    private void otherInitOperations() {
        Intent localPushIntent = new Intent();
        localPushIntent.setClassName(
                YoukuContext.getApplicationContext(),
                "com.youku.push.container.service.LocalPushService");
        // localpush equal to 1 sets the long background alarm action, and any other value sets the
        // cancel action. YoukuSwitch.initial must not be null at this point.
        if (YoukuSwitch.initial.localpush == 1)
            localPushIntent.setAction("com.youku.push.action.setLongTimeBackAlarm");
        else
            localPushIntent
                    .setAction("com.youku.push.action.setCancelAlarm");
        // A failed service start is only printed. The broadcast and the login refresh below still
        // run.
        try {
            YoukuContext.getApplicationContext().startService(
                    localPushIntent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Sent after the push service request, once the reminder config has been applied.
        YoukuTmp.context.sendBroadcast(new Intent(
                "com.youku.action.GET_INIT_DATA_SUCCESS"));

        String cookie =  com.youku.util.YoukuUtil.getPassportCookie();
        Logger.wz("Youku.getPreference ==> cookie :" + cookie);
        // isLogined is set here only when a passport cookie exists. setLogined below then applies
        // the same login state whether or not there is a cookie.
        if (!TextUtils.isEmpty(cookie)) {
            YoukuTmp.isLogined = PassportServiceManager.getInstance().isLogin();
        }

        YoukuTmp.setLogined(PassportServiceManager.getInstance().isLogin());
    }

    /**
     * Maps the urlType text to an int: "INNER_WEBVIEW" 1, "OUTER_WEBVIEW" 2, "INTERACTIVE_SDK" 3,
     * "ALI_SDK" 4, and any other text 0. A null argument throws in the string switch, and the
     * caller's per-entry catch absorbs it.
     */
    private int translate(String stype) {
        int type = 0;
        switch (stype) {
            case "INNER_WEBVIEW":
                type = 1;
                break;
            case "OUTER_WEBVIEW":
                type = 2;
                break;
            case "INTERACTIVE_SDK":
                type = 3;
                break;
            case "ALI_SDK":
                type = 4;
                break;

            default:
                break;
        }
        return type;

    }
}
