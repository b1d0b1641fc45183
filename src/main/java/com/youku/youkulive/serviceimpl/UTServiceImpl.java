/*
 * Turns named app interactions into analytics calls on UTAgent. The page-view methods forward to
 * UTAgent.pvEvent with two boolean flags. Each named event builds a fresh HashMap that starts with
 * a fixed spm string, adds its own fields, and sends it either as a control click (utControlClick
 * with page and control name) or as a custom event (utCustomEvent with page, numeric event id and
 * up to three strings). No state is kept besides the singleton, so the methods can be called in
 * any order.
 */
package com.youku.youkulive.serviceimpl;

import android.app.Activity;

import com.youku.youkulive.foundation.ut.UTAgent;
import com.youku.youkulive.service.UTService;

import java.util.HashMap;
import java.util.Map;

/**
 * UT服务层
 */
public class UTServiceImpl implements UTService{

    /**
     * Typed as the UTService interface, so callers of getInstance see only the interface methods.
     */
    private static UTService instance;

    public static synchronized UTService getInstance() {
        if (instance == null) {
            instance = new UTServiceImpl();
        }
        return instance;
    }


    @Override
    public void skipPage(Activity activity) {
        UTAgent.skipPage(activity);
    }

    @Override
    public void pvStartActivity(Activity activity, String pagename, String spm) {
        // The fourth argument marks start (true) or stop (false), and the fifth marks fragment
        // (true) or activity (false). Here it is activity start.
        UTAgent.pvEvent(activity, pagename, spm, true,false);
    }

    @Override
    public void pvStopActivity(Activity activity, String pagename, String spm) {
        // Same call as pvStartActivity with the start flag cleared.
        UTAgent.pvEvent(activity, pagename, spm, false,false);
    }

    @Override
    public void pvStartFragment(Activity activity, String pagename, String spm) {
        // Fragment start: both flags are true.
        UTAgent.pvEvent(activity, pagename, spm, true,true);
    }

    @Override
    public void pvStopFragment(Activity activity, String pagename, String spm) {
        // Fragment stop: the start flag is false and the fragment flag is true.
        UTAgent.pvEvent(activity, pagename, spm, false,true);
    }

    @Override
    public void utCustomEvent(String aPage, int aEventId, String aArg1, String aArg2, String aArg3, Map<String, String> aHitMap) {
        // Pure pass-through. aHitMap is handed over as given, with no spm added here.
        UTAgent.utCustomEvent(aPage, aEventId, aArg1, aArg2, aArg3, aHitMap);
    }

    @Override
    public void utExpoTrackActivit(Activity activity) {
        UTAgent.startExpoTrack(activity);
    }


    @Override
    public void qidong() {//启动埋点
        HashMap<String, String> args = new HashMap<>();
        // Each event builds its own new map, so arguments never carry over between calls.
        args.put("spm","a2hd3.12657871");
        // Sent as custom event 19999 with all three string slots null. The login success and
        // failure events use the same id but put their own name in the first slot.
        UTAgent.utCustomEvent("page_qidong",19999, null, null, null, args);
    }

    @Override
    public void denglu_button(Object sanfang) {//登录点击
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12657903.denglu.button");
        // String.valueOf turns a null sanfang into the text "null" rather than leaving the key
        // out.
        args.put("sanfang",String.valueOf(sanfang));
        // The login click is a control click, while success and failure below are custom events on
        // the same page.
        UTAgent.utControlClick("page_denglu","denglu-button",args);
    }

    @Override
    public void denglu_cgong(final Object usserid, Object sanfang) {//登录成功
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12657903.denglu.cgong");
        // Unlike the live-room events below, this event sends the user id under the key userid.
        args.put("userid",String.valueOf(usserid));
        args.put("sanfang",String.valueOf(sanfang));
        UTAgent.utCustomEvent("page_denglu",19999,"denglu-cgong", null, null, args);
    }

    @Override
    public void denglu_sbai(Object sanfang) {//登录失败
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12657903.denglu.sbai");
        args.put("sanfang",String.valueOf(sanfang));
        UTAgent.utCustomEvent("page_denglu",19999,"denglu-sbai", null, null, args);
    }

    @Override
    public void wode_button() {//我的
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642737.wode.button");
        // The pre-stream page events carry only their spm unless they add a parameter, as set_item
        // and the String overload of bo_fenxiang do.
        UTAgent.utControlClick("page_tuiliuqian","wode_button",args);
    }

    @Override
    public void set_cover() {//封面图设置
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642737.set.cover");
        UTAgent.utControlClick("page_tuiliuqian","set_cover",args);
    }

    @Override
    public void set_title() {//标题和简介设置
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642737.set.title");
        UTAgent.utControlClick("page_tuiliuqian","set_title",args);
    }

    @Override
    public void set_beauty() {//美颜设置
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642737.set.beauty");
        UTAgent.utControlClick("page_tuiliuqian","set_beauty",args);
    }

    @Override
    public void set_item(String itemid) {//饷音配置
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642737.set.item");
        // itemid is stored as given. A null value stays null in the HashMap instead of becoming
        // "null" as it would through String.valueOf.
        args.put("itemid",itemid);
        UTAgent.utControlClick("page_tuiliuqian","set_item",args);
    }

    @Override
    public void bo_fenxiang(String sharechannel) {//表单分享
        HashMap<String, String> args = new HashMap<>();
        // This String overload reports on page_tuiliuqian with control bo_fenxiang. The Object
        // overload below reports on page_zhiboz as bo_fenxiangboard.
        args.put("spm","a2hd3.12642737.bo.fenxiang");
        args.put("sharechannel",sharechannel);
        UTAgent.utControlClick("page_tuiliuqian","bo_fenxiang",args);
    }

    @Override
    public void bo_kaishi(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//开始直播
        HashMap<String, String> args = new HashMap<>();
        // Same spm as bo_kaishi_baoguang. The two differ only in being sent as a click or as
        // custom event 2201.
        args.put("spm","a2hd3.12642753.bo.kaishi");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        // Live-room events send the user id under the key usserid. Each Object is converted to
        // text: for example, a Long 123 becomes "123" and null becomes "null".
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_tuiliuqian","bo_kaishi",args);
    }

    @Override
    public void bo_kaishi_baoguang(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//开始直播-发起直播曝光
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.kaishi");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        // Event id 2201 is also used by the other *_baoguang methods, jieshu_noticesetting and
        // reportExpose.
        UTAgent.utCustomEvent("page_tuiliuqian",2201, null,null,null,args);
    }

    @Override
    public void bo_qudao(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid, Object sanfang) {//表单三方渠道
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.qudao");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        // sanfang is the only field added on top of the five common live-room fields.
        args.put("sanfang",String.valueOf(sanfang));
        UTAgent.utControlClick("page_zhiboz","bo_qudao",args);
    }

    @Override
    public void bo_fenxiang(Object LiveId, Object ScreenId, Object sharechannel, Object Type, Object direction, Object userid) {//表单分享
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.fenxiangboard");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        // sharechannel is converted to text like the other fields, so a null value is sent as
        // "null".
        args.put("sharechannel",String.valueOf(sharechannel));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_fenxiangboard",args);
    }

    @Override
    public void bo_fenxiang_baoguang(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//分享-分享直播间曝光
        HashMap<String, String> args = new HashMap<>();
        // Shares its spm with the Object bo_fenxiang click above; only the reporting call differs.
        args.put("spm","a2hd3.12642753.bo.fenxiangboard");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utCustomEvent("page_zhiboz",2201, null,null,null,args);
    }

    @Override
    public void bo_gengduo(Object LiveId, Object ScreenId, Object Operate, Object Type, Object direction, Object userid) {//更多
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.gengduo");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        // operate is the only extra field compared with the common live-room set.
        args.put("operate",String.valueOf(Operate));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_gengduo",args);
    }

    @Override
    public void bo_gengduo_baoguang(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//更多-更多弹板曝光
        HashMap<String, String> args = new HashMap<>();
        // The exposure spm ends in gengduoboard, whereas the click above uses gengduo.
        args.put("spm","a2hd3.12642753.bo.gengduoboard");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utCustomEvent("page_zhiboz",2201, null,null,null,args);
    }

    @Override
    public void bo_end(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//直播间-下播
        // This method and the control events through bo_onlineuser send the same five fields and
        // differ only in spm and control name.
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.end");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_end",args);
    }

    @Override
    public void bo_chatsent(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//直播间-发送弹幕
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.chatsent");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_chatsent",args);
    }

    @Override
    public void bo_chatbutton(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//直播间-点击弹幕按钮
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.chatbutton");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_chatbutton",args);
    }

    @Override
    public void bo_rewardranking(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//直播间点击送音排行
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.rewardranking");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_rewardranking",args);
    }

    @Override
    public void bo_onlineuser(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid) {//直播间-点击在线成员
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.bo.onlineuser");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        UTAgent.utControlClick("page_zhiboz","bo_onlineuser",args);
    }

    @Override
    public void meiyan_zhiboqian(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid,HashMap<String,String> map) {//直播前-点击美颜
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.meiyan.button");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        // Caller entries are copied after the fixed fields, so a key such as liveid in map
        // replaces the value set above. A null map adds nothing.
        if(map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                args.put(entry.getKey(), entry.getValue());
            }
        }
        // Reported on page_tuiliuqian as meiyan_button, while meiyan_zhibojieshu below reports on
        // page_zhiboz as meiyan_tab.
        UTAgent.utControlClick("page_tuiliuqian","meiyan_button",args);
    }

    @Override
    public void meiyan_zhibojieshu(Object LiveId, Object ScreenId, Object Type, Object direction, Object userid,HashMap<String,String> map) {//直播间-美颜
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642753.meiyan.jieshu");
        args.put("liveid",String.valueOf(LiveId));
        args.put("screenid",String.valueOf(ScreenId));
        args.put("type",String.valueOf(Type));
        args.put("direction",String.valueOf(direction));
        args.put("usserid",String.valueOf(userid));
        // Same merge rule as meiyan_zhiboqian: entries from map win when keys clash.
        if(map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                args.put(entry.getKey(), entry.getValue());
            }
        }
        UTAgent.utControlClick("page_zhiboz","meiyan_tab",args);
    }

    @Override
    public void jieshu_notice() {//关注图标点击
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642760.enter.notice");
        // The page_jieshu control events carry only their spm.
        UTAgent.utControlClick("page_jieshu","enter_notice",args);
    }

    @Override
    public void jieshu_settingsuccess() {//设置成功
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642760.notice.settingsuccess");
        UTAgent.utControlClick("page_jieshu","notice_settingsuccess",args);
    }

    @Override
    public void jieshu_settingback() {//返回键返回
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642760.notice.settingback");
        UTAgent.utControlClick("page_jieshu","notice_settingback",args);
    }

    @Override
    public void jieshu_backhomepage() {//点击返回主播页
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642760.back.homepage");
        UTAgent.utControlClick("page_jieshu","back_homepage",args);
    }

    @Override
    public void jieshu_noticesetting() {//推送设置开关打开状态曝光
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642760.notice.setting");
        // Unlike the other page_jieshu events, this one is custom event 2201 with a name in the
        // first string slot.
        UTAgent.utCustomEvent("page_jieshu",2201,"page_jieshu_notice_setting", null, null, args);
    }

    @Override
    public void marketing_checked(boolean isChecked,String userID,String liveID){//marketing -点击
        HashMap<String, String> args = new HashMap<>();
        args.put("spm","a2hd3.12642737.pgcanchorroompage.marketing");
        // The switch state is encoded as "1" when checked and "0" otherwise. userID and liveID go
        // in unchanged, null included.
        args.put("on-off",isChecked?"1":"0");
        args.put("userid",userID);
        args.put("liveid",liveID);
        UTAgent.utControlClick("page_pgc_anchorroom", "pgcanchorroom_marketing_click",args);
    }

    @Override
    public void reportExpose(String pagename, String agrg1, HashMap<String, String> args) {
        // Generic exposure: event id 2201 with agrg1 as the first string. The caller's map is
        // passed as is, and no spm is added.
        UTAgent.utCustomEvent(pagename,2201,agrg1, null, null, args);
    }

    @Override
    public void reportClick(String pagename, String agrs1, HashMap<String, String> args) {
        // Generic click: agrs1 becomes the control name, and args is passed without an spm being
        // added.
        UTAgent.utControlClick(pagename, agrs1, args);
    }
}
