/*
 * Declares the analytics reporting contract for the live-streaming screens. It has paired
 * page-view start and stop calls, generic click, exposure and custom-event reports, and one named
 * method for each tracked control. The constants are grouped by screen: each screen has a page
 * name and a two-segment dotted SPM, and the control SPMs in each group extend that screen's SPM
 * with two more segments. Interface fields are implicitly public, static and final, so callers
 * read them as UTService constants.
 */
package com.youku.youkulive.service;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface UTService {

    /*****PV*******/
        static final String pv_page_qidong = "a2hd3.12657871";
    /**
     * Each pv_page value pairs with the page_ name below that shares its suffix, for example
     * pv_page_denglu with page_denglu.
     */
    static final String pv_page_denglu = "a2hd3.12657903";
    static final String pv_page_zhiboz = "a2hd3.12642753";
    static final String pv_page_tuiliuqian = "a2hd3.12642737";
    static final String pv_page_jieshu = "a2hd3.12642760";

    /***page***/
    static final String page_qidong = "page_qidong";
    static final String page_denglu = "page_denglu";
    static final String page_zhiboz = "page_zhiboz";
    static final String page_tuiliuqian = "page_tuiliuqian";
    static final String page_jieshu = "page_jieshu";


    /**
     * The pgc page names have no pv_page partner here, and the three _ab strings use a pgclive
     * prefix instead of the dotted numeric form.
     */
    static final String page_pgc_recorderroom = "page_pgc_recorderroom";
    static final String page_pgc_recorderpreview = "page_pgc_recorderpreview";
    static final String page_pgc_livepreview = "page_pgc_livepreview";
    static final String pgc_livepreview_ab = "pgclive.pgclivepreview";
    static final String pgc_recorderroom_ab = "pgclive.pgcrecorderroom";
    static final String pgc_recorderpreview_ab = "pgclive.pgcrecorderpreview";

    /*****进入startX和结束时发送*****/

    void pvStartActivity(Activity activity, String pageName, String spm);

    void pvStopActivity(Activity activity, String pageName, String spm);

    /**
     * The fragment pair still takes the host Activity rather than a Fragment, with the same page
     * name and SPM arguments as the activity pair.
     */
    void pvStartFragment(Activity activity, String pageName, String spm);

    void pvStopFragment(Activity activity, String pageName, String spm);

    void skipPage(Activity activity);

    /**
     * args is typed as HashMap, so a caller holding a plain Map must copy it into a HashMap first.
     * reportExpose below has the same rule.
     */
    void reportClick(String pageName, String controlName, HashMap<String, String> args);

    void reportExpose(String pageName, String controlName, HashMap<String, String> args);

    /**
     * The SPM is passed in as spm. spm_marketing_checked further down is the constant in this
     * interface for the marketing control.
     */
    void marketing_checked(boolean isMarkeing, String pageName, String spm);

    void utExpoTrackActivit(Activity activity);

    /**
     * Arguments are positional, and hitMap is the only map argument.
     */
    void utCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> hitMap);
    /*********闪屏页************/
    static final String spm_denglu_button = "a2hd3.12657903.denglu.button";//进入页面的spm并发送pv
    /**
     * Both strings extend the pv_page_denglu code with the denglu segment plus a control segment,
     * like spm_denglu_button.
     */
    static final String spm_denglu_sbai = "a2hd3.12657903.denglu.sbai";
    static final String spm_denglu_cgong = "a2hd3.12657903.denglu.cgong";

    void qidong();

    void denglu_button(Object object);

    void denglu_sbai(Object object);

    void denglu_cgong(Object object, Object object1);

    /*********主播招募房************/
    static final String spm_wode_button = "a2hd3.12642737.wode.button";//进入页面的spm

    /**
     * The set_ SPMs extend pv_page_tuiliuqian, the same prefix as spm_wode_button.
     * spm_marketing_checked shares that prefix but uses a different third segment.
     */
    static final String spm_set_title = "a2hd3.12642737.set.title";
    static final String spm_set_item = "a2hd3.12642737.set.item";
    static final String spm_set_cover = "a2hd3.12642737.set.cover";
    static final String spm_set_beauty = "a2hd3.12642737.set.beauty";
    static final String spm_marketing_checked = "a2hd3.12642737.pgcanchorroompage.marketing";

    void wode_button();

    void set_title();

    void set_item(String item_id);

    void set_cover();

    void set_beauty();

    /*********已经直播房************/
    static final String spm_zhiboqian_fenxiang = "a2hd3.12642737.bo.fenxiang";//进入页面的spm

    /**
     * This one-argument bo_fenxiang sits in the tuiliuqian group, while the six-argument overload
     * below belongs to the zhiboz group. Java picks between them by argument count and types.
     */
    void bo_fenxiang(String item_id);


    /*********播直房************/
    static final String spm_meiyan_zhiboqian = "a2hd3.12642753.meiyan.button";
    /**
     * From the meiyan entries down to spm_bo_end, every SPM extends pv_page_zhiboz. Several
     * controls come in pairs, such as fenxiang with fenxiangboard and gengduo with gengduoboard.
     */
    static final String spm_meiyan_zhibojieshu = "a2hd3.12642753.meiyan.jieshu";

    static final String spm_bo_kaishi = "a2hd3.12642753.bo.kaishi";
    static final String spm_bo_qudao = "a2hd3.12642753.bo.qudao";

    static final String spm_bo_onlineuser = "a2hd3.12642753.bo.onlineuser";
    static final String spm_bo_rewardranking = "a2hd3.12642753.bo.rewardranking";

    static final String spm_bo_chatsent = "a2hd3.12642753.bo.chatsent";
    static final String spm_bo_chatbutton = "a2hd3.12642753.bo.chatbutton";

    static final String spm_bo_fenxiang = "a2hd3.12642753.bo.fenxiang";
    static final String spm_bo_fenxiangboard = "a2hd3.12642753.bo.fenxiangboard";

    static final String spm_bo_gengduo = "a2hd3.12642753.bo.gengduo";
    static final String spm_bo_gengduoboard = "a2hd3.12642753.bo.gengduoboard";

    static final String spm_bo_end = "a2hd3.12642753.bo.end";


    /**
     * Both meiyan methods take the same six values. musics is the only typed argument, and the
     * Object parameters accept any value type.
     */
    void meiyan_zhiboqian(Object item, Object brightness, Object smooth, Object whitening, Object item_id, HashMap<String, String> musics);

    void meiyan_zhibojieshu(Object item, Object brightness, Object smooth, Object whitening, Object item_id, HashMap<String, String> musics);

    /**
     * bo_kaishi_baoguang and bo_kaishi take the same five arguments. bo_fenxiang puts
     * share_channels in front of those five, and bo_gengduo takes a different set entirely.
     */
    void bo_kaishi_baoguang(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_kaishi(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_qudao(Object channel_ids, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name, Object official_channel_ids);

    void bo_onlineuser(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_rewardranking(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_chatbutton(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_chatsent(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_fenxiang_baoguang(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_fenxiang(Object share_channels, Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_gengduo_baoguang(Object is_team, Object pgcanchorroompage, Object spm, Object roomspm, Object live_name);

    void bo_gengduo(Object creator_name, Object qr_code_type, Object room_url, Object official_channel_ids, Object channel_id, Object name);

    /**
     * bo_end's argument order differs from the other bo_ reports: it has no live_name, and room_id
     * comes last.
     */
    void bo_end(Object false_1, Object official_channel_ids, Object spm, Object roomspm, Object room_id);

    /*********结束************/

    static final String spm_back_homepage = "a2hd3.12642760.back.homepage";
    /**
     * The closing-screen SPMs extend pv_page_jieshu, as spm_back_homepage does with its back
     * segment.
     */
    static final String spm_notice_settingback = "a2hd3.12642760.notice.settingback";
    static final String spm_notice_settingsuccess = "a2hd3.12642760.notice.settingsuccess";
    static final String spm_jieshu_setting = "a2hd3.12642760.notice.setting";
    static final String spm_enter_notice = "a2hd3.12642760.enter.notice";

    void jieshu_backhomepage();

    void jieshu_notice();

    void jieshu_settingback();

    void jieshu_settingsuccess();

    void jieshu_noticesetting();

}
