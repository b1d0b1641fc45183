/*
 * Holds the HTTP endpoint URLs that the client calls, each built by joining a scheme prefix, a
 * host and a path. When the class loads, it picks the scheme from EnvConfig.isHttp(). In debug
 * builds it also picks the four hosts from getBASEArray by environment mode; release builds use
 * fixed production hosts. getInstance lazily builds one RestAPI, whose field initializers compose
 * every URL from the static values of that moment, then calls init() to copy a fixed subset of
 * those URLs into user_block_servicetips. setBASE swaps the main host at run time by rewriting
 * BASE, recomputing the BASE-based fields in notifyChange and rebuilding that subset, so the field
 * declarations and notifyChange must list the same paths.
 */
package com.youku.garbeto.baselib.support.data;

import com.youku.laifeng.baseutil.utils.DebugHelp;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.utils.EnvConfig;

import java.util.ArrayList;

public class RestAPI {
    /**
     * Log tag shared by getBASEArray and setBASE, so host selection and host changes appear under
     * one tag.
     */
    private static final String TAG = "RestAPI";

    /**
     * The value assigned here is only a starting value. The static block below overwrites it
     * before BASE or any instance field reads it, because static initializers run in textual
     * order. Every URL in this class is this prefix plus a host, so the prefix must end with "://"
     * and the hosts must not carry a scheme of their own.
     */
    public static String PROTOCOL_HEAD = "http://";

    /**
     * volatile so that a thread whose first, unlocked check in getInstance sees a non-null
     * reference also sees everything written before publication, including the list filled by
     * init.
     */
    private static volatile RestAPI instance;

    static {
        // Runs once at class load, after the field initializer above and before BASE, BASE_M,
        // BASE_CPS and BASE_CMS. EnvConfig.isHttp() therefore decides the scheme of every URL
        // built later. Nothing in this class reads EnvConfig.isHttp() again, so a later change
        // there does not reach strings that are already built.
        PROTOCOL_HEAD = EnvConfig.isHttp() ? "http://" : "https://";
    }

    /**
     * Main API host. In debug builds it is slot 0 of getBASEArray, so EnvConfig.getEnvMode()
     * chooses it. In release builds getBASEArray is never called and the production host is used
     * whatever the mode. It is non-final: setBASE replaces it and getBASE returns the current
     * value.
     */
    public static String BASE = DebugHelp.isDebugBuild() ? getBASEArray()[0] : "api.live-platform.example";

    /**
     * Host for page-style URLs such as the wallet, rank, VIP, PK notice and SDK live-house
     * entries; debug builds take it from slot 1. setBASE does not touch it, so every URL built on
     * it keeps the host chosen at class load.
     */
    public static String BASE_M = DebugHelp.isDebugBuild() ? getBASEArray()[1] : "m.live-platform.example";

    /**
     * Debug builds take this host from slot 2. Only LF_SDK_EXCHANGE_CPS is built on it, and
     * setBASE leaves it unchanged.
     */
    public static String BASE_CPS = DebugHelp.isDebugBuild() ? getBASEArray()[2] : "cps.live-platform.example";

    /**
     * Debug builds take this host from slot 3. Only LF_SDK_HOME_ATTENTION is built on it.
     * LF_SHAREBINDING_GET writes out its CMS host literally and so ignores the environment mode.
     */
    public static String BASE_CMS = DebugHelp.isDebugBuild() ? getBASEArray()[3] : "cms.live-platform.example";

    /**
     * Lazy, double-checked creation. The unlocked check keeps the path free of locking once the
     * object exists. The second check, under the class lock, stops two racing threads from each
     * building an object. Construction evaluates every URL field initializer, so the URLs reflect
     * PROTOCOL_HEAD and BASE as they stand at the first call, not at class load.
     */
    public static RestAPI getInstance() {
        if (instance == null) {
            synchronized (RestAPI.class) {
                if (instance == null) {
                    // The implicit constructor runs all instance field initializers top to bottom.
                    // LF_NOTIFY_MSG is declared before the fields that append to it, so they see
                    // its composed value. If it came after them, they would read null and start
                    // with the text "null".
                    RestAPI created = new RestAPI();
                    // init runs on the local reference before publication, so a caller can never
                    // receive the object while its list is still empty.
                    created.init();
                    // The volatile write comes last. Any thread that reads a non-null instance
                    // therefore also sees the filled user_block_servicetips.
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the four hosts for the current environment mode in a fixed order: 0 main API, 1 m, 2
     * cps, 3 cms. The static initializers above index into it by those positions. Mode 1 gives the
     * pre hosts and mode 2 the test hosts. Any other value, including one this switch does not
     * know, falls back to the production hosts. Each call builds and logs a fresh array, so the
     * four debug-build initializers call it four times.
     */
    private static String[] getBASEArray() {
        String[] temp = new String[4];
        // getEnvMode is read afresh on each call, so each of the four static fields reads the mode
        // when its own initializer calls this method.
        switch (EnvConfig.getEnvMode()) {
            case 1:
                temp[0] = "pre-api.live-platform.example";
                temp[1] = "pre-m.live-platform.example";
                temp[2] = "pre-cps.live-platform.example";
                temp[3] = "pre-cms.live-platform.example";
                break;
            case 2:
                temp[0] = "api-test.live-platform.example";
                temp[1] = "m-test.live-platform.example";
                temp[2] = "cps-test.live-platform.example";
                temp[3] = "cms-test.live-platform.example";
                break;
            // Covers mode 0 and every unexpected mode. A mode this switch does not recognise
            // produces the production hosts rather than an error.
            default:
                temp[0] = "api.live-platform.example";
                temp[1] = "m.live-platform.example";
                temp[2] = "cps.live-platform.example";
                temp[3] = "cms.live-platform.example";
                break;
        }
        // Only slot 0 is logged. In a debug build this line runs once for each of the four static
        // fields, giving four log entries at class load.
        MyLog.i(TAG, "BASE: " + temp[0]);

        return temp;
    }

    /**
     * Returns the static BASE, so it reports the latest setBASE value. The URL fields of an
     * instance change only when notifyChange runs on that instance.
     */
    public String getBASE() {
        return BASE;
    }


    // ****************注意这里没有 / ****************
    public void setBASE(final String base, final boolean isDebugBuild) {
        // base must be a bare host with no scheme and no trailing slash, because notifyChange
        // prepends PROTOCOL_HEAD and every path starts with "/". For host B, LOGIN_POST becomes
        // PROTOCOL_HEAD + B + "/v1/login"; B ending in "/" would give "//v1/login". BASE is
        // static, so getBASE and any object built later also see the new host.
        BASE = base;
        // The second argument is stored only in this object's IS_DEBUG. It does not re-run the
        // debug/release choice that fixed BASE_M, BASE_CPS and BASE_CMS at class load.
        IS_DEBUG = isDebugBuild;
        // Must come before init. init copies the current string values of the listed fields, so
        // running it first would leave the old host in user_block_servicetips.
        notifyChange();
        // Rebuilds the list on the published singleton. setBASE therefore needs getInstance to
        // have run first, and when it is called on that same instance, notifyChange and init
        // update one object.
        instance.init();
        MyLog.d(TAG, "setBASE:" + BASE);
    }

    /**
     * Starts false and changes only through setBASE's second argument. The code in this class only
     * writes it.
     */
    public boolean IS_DEBUG = false;


    /**
     * Public list filled only by init, holding sixteen URL strings. Each entry is the field's
     * string as it was when init ran. A later reassignment of the field does not update the entry
     * until init runs again, which is why setBASE calls it after notifyChange.
     */
    public ArrayList<String> user_block_servicetips = new ArrayList<String>();

    /**
     * Called once by getInstance after construction and again by every setBASE. Because it clears
     * before adding, repeated calls always leave exactly the sixteen current entries. Entries can
     * still be equal strings when two listed fields happen to hold the same URL.
     */
    private void init() {

        // Clearing first removes the previous host's URLs. Without it, each setBASE would append a
        // second set of sixteen entries.
        user_block_servicetips.clear();
        // Entries are added in a fixed order, so index positions stay stable between runs.
        user_block_servicetips.add(CHECK_UPDATE_GET);
        user_block_servicetips.add(ROOM_STREAM_GET);
        user_block_servicetips.add(ROOM_STREAM_V2_GET);
        user_block_servicetips.add(PACKAGE_GET);
        user_block_servicetips.add(ADVERTSPLASH);
        user_block_servicetips.add(LF_MY_ATTENTATION_DYNAMIC_GET);
        user_block_servicetips.add(LF_ROOM_ADS);
        // The only entry not read from a field. Its host is written here literally and takes only
        // the scheme from PROTOCOL_HEAD, so setBASE never changes it.
        user_block_servicetips.add(PROTOCOL_HEAD + "pstat.video-portal.example");
        user_block_servicetips.add(LF_DYNAMIC_FEED_DETAIL);
        user_block_servicetips.add(LF_DYNAMIC_SPONSOR);
        user_block_servicetips.add(LF_DYNAMIC_AFTER_SIGN);
        // This field is derived from LF_NOTIFY_MSG, so it follows a BASE change only because
        // notifyChange recomputes LF_NOTIFY_MSG before deriving it.
        user_block_servicetips.add(LF_NOTIFY_GET_NEW_MESSAGE);
        user_block_servicetips.add(LF_MY_ATTENTION_GET);
        user_block_servicetips.add(SEND_MESSAGE);
        user_block_servicetips.add(RONGCLOUDTOKEN);
        // Last of the sixteen entries. A new entry needs its field to be recomputed in
        // notifyChange; otherwise the list keeps the field's construction-time value.
        user_block_servicetips.add(LF_SVROOM_VIDEO_INFO);
    }

    /**
     * Reassigns the BASE-based URL fields from the current PROTOCOL_HEAD, BASE, BASE_M, BASE_CPS
     * and BASE_CMS. A field declared below but never assigned here keeps the host it had at
     * construction; LF_LIVE_ROOM_TYPE and LF_ACTOR_UPLOAD_COVER are two such fields. An endpoint
     * that must follow setBASE needs a line here as well as its declaration, with the same path.
     */
    private void notifyChange() {
        // Each line concatenates anew, so with scheme P and host B this becomes P + B +
        // "/v1/login". The field now holds a new String, and anything that copied the old value,
        // such as the list, keeps the old text.
        LOGIN_POST = PROTOCOL_HEAD + BASE + "/v1/login";
        LOGIN_CAPTCHA_GET = PROTOCOL_HEAD + BASE + "/v1/captcha/get";
        TOKEN_EXCHANGE_YKTK_POST = PROTOCOL_HEAD + BASE + "/passport/tokenExchangeYktk";
        LF_GET_USER_DATA_WITH_TAB = PROTOCOL_HEAD + BASE + "/v2/user/get";
        LF_GET_ABTEST_VERSION = PROTOCOL_HEAD + BASE + "/app/rec/utdid/abtest";
        ROOM_INFO_GET = PROTOCOL_HEAD + BASE + "/v1/room/get";
        ROOM_STREAM_GET = PROTOCOL_HEAD + BASE + "/v1/stream/get";
        // Both stream fields are user_block_servicetips entries, so init must run after this
        // method to pick up the new values.
        ROOM_STREAM_V2_GET = PROTOCOL_HEAD + BASE + "/v2/stream/get";

        CHAT_SEND_POST = PROTOCOL_HEAD + BASE + "/v1/chat/send";
        CHARGE_ALPAY_POST = PROTOCOL_HEAD + BASE + "/v1/alipay/recharge";
        CHARGE_WX_POST = PROTOCOL_HEAD + BASE + "/v1/wechat/recharge";
        CHARGE_XINGBI_INQUIRY = PROTOCOL_HEAD + BASE + "/v1/trade/inquiry";
        CHARGE_XINGBI_PRODUCTS_GET = PROTOCOL_HEAD + BASE + "/v1/android/products";
        CHARGE_XINGBI_QUICK_PRODUCTS_GET = PROTOCOL_HEAD + BASE + "/v1/android/room/products";
        CHAT_SEND_HORN_POST = PROTOCOL_HEAD + BASE + "/v1/horn/send";
        CHAT_EXPR_GET = PROTOCOL_HEAD + BASE + "/v1/expr/get";
        CHAT_GIFT_GET = PROTOCOL_HEAD + BASE + "/v2/gift/get";
        CHAT_GIFT_SIGN_GET = PROTOCOL_HEAD + BASE + "/v2/gift/sign";
        CHAT_GIFT_SEND_POST = PROTOCOL_HEAD + BASE + "/v1/gift/send";

        LOGIN_THIRD_QQ = PROTOCOL_HEAD + BASE + "/v1/login/qq";
        LOGIN_THIRD_SINAWEIBO = PROTOCOL_HEAD + BASE + "/v1/login/wb";

        REGISTER_CHECK_EMAIL = PROTOCOL_HEAD + BASE + "/v1/check/email";
        REGISTER_CHECK_NICKNAME = PROTOCOL_HEAD + BASE + "/v1/check/nickName";
        REGISTER_REGISTER = PROTOCOL_HEAD + BASE + "/v1/register";

        ATTENTION_ATT_POST = PROTOCOL_HEAD + BASE + "/v1/attention/att";
        ATTENTION_CANCEL_POST = PROTOCOL_HEAD + BASE + "/v1/attention/cancel";

        SHOWS_PUBLIC_MORE_INFO = PROTOCOL_HEAD + BASE + "/v1/mp/program/more";

        RECOMMEND_DATA_GET = PROTOCOL_HEAD + BASE + "/v1/showing";
        RECOMMEND_CHANGEDATA_GET = PROTOCOL_HEAD + BASE + "/v1/showing/rec-change";

        GET_MY_ANCHORS_LIST_GET = PROTOCOL_HEAD + BASE + "/v1/my/anchors";
        FOUND_DATA_GET = PROTOCOL_HEAD + BASE + "/v1/find/get";
        FOUND_CHANGEDATA_GET = PROTOCOL_HEAD + BASE + "/v1/find/rec-change";
        TIMELINE_DATA_GET = PROTOCOL_HEAD + BASE + "/v1/coming/get";
        FORESHOW_DATA_GET = PROTOCOL_HEAD + BASE + "/v2/coming/get";
        MODIFY_NICKNAME_POST = PROTOCOL_HEAD + BASE + "/v2/user/change_name";
        MODIFY_GENDER_POST = PROTOCOL_HEAD + BASE + "/v1/user/set_gender";
        MODIFY_BIRTHDAY_POST = PROTOCOL_HEAD + BASE + "/v1/user/set_birth";
        MODIFY_CITY_POST = PROTOCOL_HEAD + BASE + "/v1/user/set_city";
        MODIFY_FACE_ICON_POST = PROTOCOL_HEAD + BASE + "/v1/user/up_head_photo";
        USER_STAR_GET = PROTOCOL_HEAD + BASE + "/v1/star/get";
        USER_SEND_STAR_POST = PROTOCOL_HEAD + BASE + "/v1/star/send";
        // The %s is left for String.format. For example, String.format(ROOM_SHOW_STATUS, "88")
        // gives a URL ending in "/room/88/show_status/v1".
        ROOM_SHOW_STATUS = PROTOCOL_HEAD + BASE + "/room/%s/show_status/v1";

        CHECK_UPDATE_GET = PROTOCOL_HEAD + BASE + "/v1/android/check";
        // Uses a host written literally rather than BASE, so only the scheme can change here;
        // setBASE leaves its host as it was.
        GET_NEW_VERSION_INFO = PROTOCOL_HEAD + "package.live-platform.example" + "/api/android/update";

        // The room id goes in the middle of the path, so this URL is only usable after
        // String.format has filled %s.
        PATRON_DATA_GET = PROTOCOL_HEAD + BASE + "/v2/room/%s/patron";
        SCREEN_RANKING_GET = PROTOCOL_HEAD + BASE + "/v1/room/%s/screen_ranking";
        SCREEN_ALL_RANKING_GET = PROTOCOL_HEAD + BASE + "/v1/room/%s/all_ranking";
        SHOWS_PUBLIC_INFO = PROTOCOL_HEAD + BASE + "/v1/mp/getProgram";
        FOUND_ANCHOR_GET = PROTOCOL_HEAD + BASE + "/v1/anchor/square";
        USER_WATCH_RECORD_GET = PROTOCOL_HEAD + BASE + "/v1/user/visit_history";
        USER_CONTRIBUTION_RANK_GET = PROTOCOL_HEAD + BASE + "/v1/user/contri";
        USER_VOTE_LIST_GET = PROTOCOL_HEAD + BASE + "/v1/vote/list_cons";
        USER_VOTE_OPTIONS_GET = PROTOCOL_HEAD + BASE + "/v1/vote/list_options";
        USER_VOTE_POST = PROTOCOL_HEAD + BASE + "/v1/vote/do";
        VISIT_RANK_FANS_GET = PROTOCOL_HEAD + BASE + "/v1/rank/fans";
        VISIT_RANK_STAR_GET = PROTOCOL_HEAD + BASE + "/v1/rank/star";
        VISIT_SEARCH_GET = PROTOCOL_HEAD + BASE + "/search/all/v6";
        VISIT_SEARCH_ANCHOR_GET = PROTOCOL_HEAD + BASE + "/search/anchor/v7";
        GIFT_SHOW_RESOURCES_GET = PROTOCOL_HEAD + BASE + "/v2/gift/webp_resources";
        ADVERTSPLASH = PROTOCOL_HEAD + BASE + "/v1/start/ads";
        USER_LEVEL_GET = PROTOCOL_HEAD + BASE + "/v3/level/user";
        ANCHOR_LEVEL_GET = PROTOCOL_HEAD + BASE + "/v3/level/anchor";
        GARBETO_BIG_BOMB_GET = PROTOCOL_HEAD + BASE + "/v1/coming/bigbom_items";
        CHECK_IS_ATTENTION = PROTOCOL_HEAD + BASE + "/v1/attention/check";
        REPORT_ACTIVITY_RESUME = PROTOCOL_HEAD + BASE + "/v1/tj_a";
        BUY_GUARD = PROTOCOL_HEAD + BASE + "/v1/room/patronsaint/buy";
        BUY_GUARD_NOTIFICATION = PROTOCOL_HEAD + BASE + "/v1/room/patronsaint/prompt";
        ENTER_FANS_WALL = PROTOCOL_HEAD + BASE + "/v1/fw/enter";
        FANSWALL_SIGN = PROTOCOL_HEAD + BASE + "/v1/fw/check_in";

        UGC_PUB_WORD_POST = PROTOCOL_HEAD + BASE + "/v1/fw/send/pic_text";
        UGC_PUB_PICTURE_POST = PROTOCOL_HEAD + BASE + "/v1/fw/single_upload";
        UGC_PUB_WORDPICTURE_FINISHED_POST = PROTOCOL_HEAD + BASE + "/v1/fw/pic_text_finished";
        UGC_PUB_MOOD_POST = PROTOCOL_HEAD + BASE + "/v1/fw/send/mood";

        FANS_WALL_INFOS_LIST_GET = PROTOCOL_HEAD + BASE + "/v5/fw/fds";
        FANS_WALL_PARISE_POST = PROTOCOL_HEAD + BASE + "/v1/fw/pub_like";
        FANS_WALL_COMMENT_POST = PROTOCOL_HEAD + BASE + "/v1/fw/pub_com";
        FANS_WALL_SCAN_COMMENTS = PROTOCOL_HEAD + BASE + "/v1/fw/scan_comments";
        FANS_WALL_GUIDE = PROTOCOL_HEAD + BASE + "/v1/fw/prompt_info";
        FANS_WALL_DEL_FEED = PROTOCOL_HEAD + BASE + "/v1/fw/del_f";
        FANS_WALL_DEL_FEED_COMMANT = PROTOCOL_HEAD + BASE + "/v1/fw/del_c";

        FANS_WALL_KICK_OUT = PROTOCOL_HEAD + BASE + "/v1/fw/kick_out";

        RECOMMEND_NEW_INSTALL_CUSTOMER = PROTOCOL_HEAD + BASE + "/v1/room/exchange";

        ANCHOR_EVALUATE_LIST_GET = PROTOCOL_HEAD + BASE + "/v1/impression/has_right";
        ADD_ANCHOR_EVALUATE_POST = PROTOCOL_HEAD + BASE + "/v1/impression/do";
        LIVE_RECOMMEND_ROOMS = PROTOCOL_HEAD + BASE + "/v1/room/recom";
        ANCHOR_ROOM_HANG_UP_POST = PROTOCOL_HEAD + BASE + "/v1/room/pending";
        LF_REGISTER_PHONE_GET_CAPTCHA = PROTOCOL_HEAD + BASE + "/v2/register/m_v";
        LF_GET_PWD_CAPTCHA = PROTOCOL_HEAD + BASE + "/v2/register/m_r_v";
        LF_REGISTER_PHONE = PROTOCOL_HEAD + BASE + "/v1/register/m";
        LF_RESET_USER_PASSWORD = PROTOCOL_HEAD + BASE + "/v1/pwd/reset";
        LF_HOME_TAB1_CATEGORY = PROTOCOL_HEAD + BASE + "/v1/catagory_anchors/scan";

        RECOMMEND_DATA_GET_V3 = PROTOCOL_HEAD + BASE + "/v3/showing";
        PACKAGE_GET = PROTOCOL_HEAD + BASE + "/v1/pack/get";

        LF_CHANNEL_MANAGMENT_GET_USER_STATUS = PROTOCOL_HEAD + BASE + "/v1/room/user_status";
        LF_CHANNEL_MANAGMENT_UNKICK_OUT = PROTOCOL_HEAD + BASE + "/v1/room/unkick_out";
        LF_CHANNEL_MANAGMENT_KICK_OUT = PROTOCOL_HEAD + BASE + "/v1/room/kick_out";
        LF_CHANNEL_MANAGMENT_UNBAN_SPEAK = PROTOCOL_HEAD + BASE + "/v1/room/unban_speak";
        LF_CHANNEL_MANAGMENT_BAN_SPEAK = PROTOCOL_HEAD + BASE + "/v1/room/ban_speak";
        LF_CHANNEL_MANAGMENT_DEG_MG = PROTOCOL_HEAD + BASE + "/v1/room/deg_mg";
        LF_CHANNEL_MANAGMENT_UP_MG = PROTOCOL_HEAD + BASE + "/v1/room/up_mg";
        LF_CHANNEL_MANAGMENT_GLOBAL_KICK_OUT = PROTOCOL_HEAD + BASE + "/v1/room/global_kick_out";

        SEND_PACKAGE_POST = PROTOCOL_HEAD + BASE + "/v1/pack/use";
        LF_BIND_PHONE_GET_CAPTCHA = PROTOCOL_HEAD + BASE + "/v1/mobile/bind_captcha";
        LF_BIND_PHONE = PROTOCOL_HEAD + BASE + "/v1/mobile/bind";
        LF_GET_MY_ANCHORS_LIST = PROTOCOL_HEAD + BASE + "/v2/my/anchors";

        LF_GET_MY_VISIT_HISTORY = PROTOCOL_HEAD + BASE + "/v2/user/visit_history";

        LF_POD_CAST_GET_DATA = PROTOCOL_HEAD + BASE + "/v1/mine/get_a";
        LF_POD_CAST_SET_FORESHOW_TIME = PROTOCOL_HEAD + BASE + "/v1/room/foreshow/set_next";
        // Split across two lines only for width; the resulting string has no space between host
        // and path.
        LF_CHANNEL_MANAGMENT_CURRENT_LOGIN_USER_ROLES_RIGHTS = PROTOCOL_HEAD + BASE +
                "/v1/room/roles_rights";
        LF_SOPCAST_START_POST = PROTOCOL_HEAD + BASE + "/v1/live/start";
        LF_SOPCAST_STOP_POST = PROTOCOL_HEAD + BASE + "/v1/live/stop";

        LF_SQUARE_DYNAMIC = PROTOCOL_HEAD + BASE + "/v1/square/feed";
        LF_MY_ATTENTATION_DYNAMIC_GET = PROTOCOL_HEAD + BASE + "/v1/square/my_as_feed";

        LF_DYNAMIC_SPONSOR = PROTOCOL_HEAD + BASE + "/v1/sponsor";
        LF_DYNAMIC_SPONSOR_PRICE = PROTOCOL_HEAD + BASE + "/v1/sponsor/pr";
        LF_MY_ROLES_AND_RIGHTS = PROTOCOL_HEAD + BASE + "/v1/fw/roles";
        LF_DYNAMIC_DETAIL_GET = PROTOCOL_HEAD + BASE + "/v1/fw/all_comments";
        LF_FOUND_WEEK_START_DETAIL = PROTOCOL_HEAD + BASE + "/v1/rank/gift-week-star";
        LF_FOUND_ALL_ACHIEVEMENT = PROTOCOL_HEAD + BASE + "/v1/mission/user";
        LF_FOUND_TAKE_REWARD = PROTOCOL_HEAD + BASE + "/v1/mission/take_reward";
        LF_MISSION_CONFIG = PROTOCOL_HEAD + BASE + "/v1/mission/conf";
        LF_DISCOVERY_GET = PROTOCOL_HEAD + BASE + "/v2/find";
        LF_NOTIFY_CLIENT = PROTOCOL_HEAD + BASE + "/v1/notify-client";
        LF_MY_ACHIEVEMENT_HISTORY = PROTOCOL_HEAD + BASE + "/v1/mission/history";
        LF_ROOM_ADS = PROTOCOL_HEAD + BASE + "/v1/room/ads";
        LF_MISSION_CHECK_SIGN_IN_INFO = PROTOCOL_HEAD + BASE + "/v1/mission/checkin_info";
        LF_MISSION_SIGN_IN = PROTOCOL_HEAD + BASE + "/v1/mission/checkin";

        LOGIN_THIRD_WX = PROTOCOL_HEAD + BASE + "/v1/login/wechat";
        LF_DYNAMIC_FEED_DETAIL = PROTOCOL_HEAD + BASE + "/v1/fw/feed_detail";

        LF_INIT_MESSAGE_CUROSR = PROTOCOL_HEAD + BASE + "/v1/fw/msg/cursor";
        LF_NEW_DY_MESSAGE = PROTOCOL_HEAD + BASE + "/v1/fw/msg/news";
        LF_UPDATE_DY_MESSAGE_READED = PROTOCOL_HEAD + BASE + "/v1/fw/msg/up_read";
        LF_UPDATE_DY_MESSAGE_HISTORY = PROTOCOL_HEAD + BASE + "/v1/fw/msg/history";

        LF_DYNAMIC_LIKE_LIST = PROTOCOL_HEAD + BASE + "/v1/fw/scan_likes";
        LF_DYNAMIC_SPONSOR_LIST = PROTOCOL_HEAD + BASE + "/v1/fw/scan_sponsor";
        LF_DYNAMIC_SPONSOR_ACKNOWLEDGE = PROTOCOL_HEAD + BASE + "/v1/fw/sponsor_back";
        LF_PATRONSAINT_PRICE_CONFIG_GET = PROTOCOL_HEAD + BASE + "/v1/patronsaint/config/get";

        LF_PATRONSAINT_PRICE_CONFIG_GET_NEW = PROTOCOL_HEAD + BASE + "/room/ps/price";

        LF_ROOM_PATRONSAINT_BUY = PROTOCOL_HEAD + BASE + "/v2/room/patronsaint/buy";
        LF_ROOM_PATRONSAINT_BUY_V2 = PROTOCOL_HEAD + BASE + "/v2/room/patronsaint/buy/v2";

        LF_ANCHORREPORT_GET = PROTOCOL_HEAD + BASE + "/v2/report/get";

        // Assigned before the seven fields that extend it. Moving it below them would make those
        // fields append to the previous host's value.
        LF_NOTIFY_MSG = PROTOCOL_HEAD + BASE + "/v1/notify/msg";
        // Worked value: with host B, this is P + B + "/v1/notify/msg/cursor/get", since
        // LF_NOTIFY_MSG already ends without a slash.
        LF_NOTIFY_INIT_CURSOR = LF_NOTIFY_MSG + "/cursor/get";
        LF_NOTIFY_GET_NEW_MESSAGE = LF_NOTIFY_MSG + "/get";
        LF_NOTIFY_UPDATE_READED = LF_NOTIFY_MSG + "/cursor/update";
        LF_NOTIFY_GET_HISTORY = LF_NOTIFY_MSG + "/history";
        LF_NOTIFY_DELETE_HISTORY = LF_NOTIFY_MSG + "/deleteHistory";
        LF_NOTIFY_DELETE = LF_NOTIFY_MSG + "/deleteBatch";
        // Not derived from LF_NOTIFY_MSG despite sitting among those fields; it is composed
        // directly from BASE with an /fw path.
        LF_DYNAMIC_DELETE = PROTOCOL_HEAD + BASE + "/v1/fw/msg/delete";

        LF_GET_GOLD_MASTER_MEDAL = PROTOCOL_HEAD + BASE + "/v1/gold/medal/conf";
        LF_GET_ACTIVE_MEDAL = PROTOCOL_HEAD + BASE + "/v1/active/medal/conf";
        LF_GET_GOLD_TOP = PROTOCOL_HEAD + BASE + "/v1/gold/top";
        LF_GET_ACTIVE_TOP = PROTOCOL_HEAD + BASE + "/v1/active/top";

        LF_CONTENT_LIVE_GET_ATTENTION = PROTOCOL_HEAD + BASE + "/v4/show/attention";
        LF_GET_SIGN_CALENDAR = PROTOCOL_HEAD + BASE + "/v1/fw/check_in/detail";
        LF_DYNAMIC_WALL_SIGN = PROTOCOL_HEAD + BASE + "/v2/fw/check_in";
        LF_DYNAMIC_AFTER_SIGN = PROTOCOL_HEAD + BASE + "/v1/fw/check_in/all";
        LF_CONTENT_LIVE_GET_HOT = PROTOCOL_HEAD + BASE + "/v4/show/hot";
        LF_HOME_LIVE_SHOW_INDEX = PROTOCOL_HEAD + BASE + "/v4/show/index";
        LF_CONTENT_LIVE_GET_CHANNEL = PROTOCOL_HEAD + BASE + "/v4/show/channel";
        LF_CONTENT_LIVE_CITY_WIDE = PROTOCOL_HEAD + BASE + "/v4/show/citywide";
        LF_CONTENT_LIVE_GET_HOT_RECOMMEND = PROTOCOL_HEAD + BASE + "/v4/show/hot/square";
        LF_HOME_TAB_CATEGORY = PROTOCOL_HEAD + BASE + "/v4/catagory_anchors/scan";
        LF_SHOW_HOUSE_GET_CONSUME_TOTAL_RANK = PROTOCOL_HEAD + BASE + "/v1/room/rank/consume";
        LF_USER_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/card/get";
        LF_STAR_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/card/multisend";
        LF_GET_ALL_MEDAL = PROTOCOL_HEAD + BASE + "/v3/medal/list";
        LF_LIVE_HOUSE_GET_CONSUME_TOTAL_RANK = PROTOCOL_HEAD + BASE + "/v1/lh/multi/fansHistoryRank";
        LF_LIVE_HOUSE_GET_CONSUME_THIS_RANK = PROTOCOL_HEAD + BASE + "/v1/lh/multi/fansRank";
        LF_LIVE_HOUSE_GET_ANCHOR_THIS_RANK = PROTOCOL_HEAD + BASE + "/v1/lh/multi/anchorsRank";
        LF_CHANNEL_MANAGMENT_UP_MG_V2 = PROTOCOL_HEAD + BASE + "/v1/room/up_mg2";
        LF_LIVE_ROOM_DYNAMIC_PICS = PROTOCOL_HEAD + BASE + "/v1/fw/fpics";
        LF_FOCUS_LIVING = PROTOCOL_HEAD + BASE + "/v1/anchors/getOnline";
        LF_ANCHOR_REPORT_GET_V3 = PROTOCOL_HEAD + BASE + "/v3/report/get";

        LF_LIVEHOUSE_ADS = PROTOCOL_HEAD + BASE + "/v1/lh/event/conf";
        LF_LIVEHOUSE_ADS_WEBVIEW = PROTOCOL_HEAD + BASE + "/v1/cross/redirect";

        LF_USER_DATA_GET = PROTOCOL_HEAD + BASE + "/v2/mine/get_u";
        // LF_HOME_ATTENTION is assigned here and again further down in this method with the same
        // path, so its final value is unchanged by the repetition.
        LF_HOME_ATTENTION = PROTOCOL_HEAD + BASE + "/v7/show/getAttentionList";
        LF_SOPCAST_PEOPLE_CHECK_PERMISSION = PROTOCOL_HEAD + BASE + "/v2/people/go_live";
        LF_SOPCAST_PEOPLE_PREVIEW = PROTOCOL_HEAD + BASE + "/v2/people/preview";
        // %1$s names argument 1 explicitly, so String.format(LF_SOPCAST_PEOPLE_START_LIVE, "5")
        // ends in "/v1/people/5/start_live".
        LF_SOPCAST_PEOPLE_START_LIVE = PROTOCOL_HEAD + BASE + "/v1/people/%1$s/start_live";
        LF_SOPCAST_PEOPLE_STOP_LIVE = PROTOCOL_HEAD + BASE + "/v1/people/%1$s/stop_live";

        LF_SOPCAST_ACTOR_CHECK_PERMISSION = PROTOCOL_HEAD + BASE + "/room/show/go_live/v4";
        LF_SOPCAST_ACTOR_PREVIEW = PROTOCOL_HEAD + BASE + "/v2/show/preview";
        LF_SOPCAST_ACTOR_START_LIVE = PROTOCOL_HEAD + BASE + "/v1/show/%1$s/start_live";
        LF_SOPCAST_ACTOR_STOP_LIVE = PROTOCOL_HEAD + BASE + "/v1/show/%1$s/stop_live";

        // %1s is a width-1 string conversion, not a positional index. A non-empty argument is
        // inserted unchanged, but an empty string is padded to one space, giving "/v2/people/
        // /get_room_info".
        LF_PEOPLE_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/people/%1s/get_room_info";

        //--------------------开场动画API------------------------------
        LF_ACTOR_ROOM_INFO = PROTOCOL_HEAD + BASE + "/room/%s/get_room_info/v2";
        // Same path as LF_ACTOR_ROOM_USER_INFO_NEW, so the two fields always hold equal strings
        // after this method.
        LF_ACTOR_ROOM_USER_INFO = PROTOCOL_HEAD + BASE + "/room/%s/get_user_info/v1";
        LF_ACTOR_ROOM_HOT_LIST = PROTOCOL_HEAD + BASE + "/v3/show/get_hot_room";
        //-------------------开场动画API------------------------------

        LF_MY_ATTENTION_GET = PROTOCOL_HEAD + BASE + "/v2/anchors/get";
        LF_ADD_ATTENTION_POST = PROTOCOL_HEAD + BASE + "/v2/attention/att";
        LF_CANCEL_ATTENTION_POST = PROTOCOL_HEAD + BASE + "/v2/attention/cancel";

        LF_MY_FANS_GET = PROTOCOL_HEAD + BASE + "/v1/fans/get";
        LF_GET_MY_VISIT_HISTORY_V3 = PROTOCOL_HEAD + BASE + "/v3/user/visit_history";
        LF_GET_MY_VISIT_HISTORY_V4 = PROTOCOL_HEAD + BASE + "/v4/user/visit_history";

        LF_GET_EARN_YESTDAY = PROTOCOL_HEAD + BASE + "/v1/earn/yestoday";
        LF_GET_EARN_TOTAL = PROTOCOL_HEAD + BASE + "/v1/earn/total";
        LF_POST_SET_NEXT = PROTOCOL_HEAD + BASE + "/v2/room/foreshow/set_next";

        LF_POST_SET_SIGN = PROTOCOL_HEAD + BASE + "/v2/user/set_sign";

        LF_ACTOR_LIST_ACTIVE_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/active";
        LF_ACTOR_LIST_GOLD_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/gold";
        LF_ACTOR_WEEK_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/week";
        LF_ACTOR_SCREEN_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/screen";

        LF_UGC_PUB_WORD_POST_V2 = PROTOCOL_HEAD + BASE + "/v2/fw/send/pic_text";

        LF_UP_HEAD_PHOTO_V3 = PROTOCOL_HEAD + BASE + "/v4/user/up_head_photo";

        LF_PEOPLE_ROOM_HOT_LIST = PROTOCOL_HEAD + BASE + "/v2/people/get_hot_room";
        LF_DISCOVERY_RECOMMAND = PROTOCOL_HEAD + BASE + "/app/rec";
        LF_SOPCAST_PEOPLE_LIVE_INFO = PROTOCOL_HEAD + BASE + "/v1/people/%1$s/stat/info";
        LF_SOPCAST_LIVE_INFO = PROTOCOL_HEAD + BASE + "/room/%s/stat_info/v1";
        LF_DISCOVERY_NATIONAL_LIVE = PROTOCOL_HEAD + BASE + "/v4/find/peoplelive";
        LF_DISCOVERY_ANCHOR_LIVE = PROTOCOL_HEAD + BASE + "/v4/find/anchors";

        LF_DISCOVERY_VARIETY_SHOW = PROTOCOL_HEAD + BASE + "/v3/find/zy";
        LF_PEOPLELIVE_SHARE_SUCCESS = PROTOCOL_HEAD + BASE + "/v1/people/share";

        LF_ATTENTION_ATT_POST_V2 = PROTOCOL_HEAD + BASE + "/v2/attention/att";
        // Same path as LF_ROOM_ADS, which is a user_block_servicetips entry, so after init this
        // field's value equals a list entry.
        LF_SHOW_PEOPLE_ACTIVE_V1 = PROTOCOL_HEAD + BASE + "/v1/room/ads";

        LF_GOLBAL_GET = PROTOCOL_HEAD + BASE + "/v1/switch/biz/get";
        LF_GET_USERID_BY_ROOMID = PROTOCOL_HEAD + BASE + "/v1/room/user";
        LF_RED_PACKAGE_CONFIG = PROTOCOL_HEAD + BASE + "/v1/redpack/get";
        LF_POST_FAN_BLACK_ADD = PROTOCOL_HEAD + BASE + "/v1/fan/black/add";
        LF_POST_FAN_BLACK_DELETE = PROTOCOL_HEAD + BASE + "/v1/fan/black/delete";
        LF_POST_FAN_BLACK_LIST = PROTOCOL_HEAD + BASE + "/v1/fan/black/list";

        LF_POST_ROOM_REPORT = PROTOCOL_HEAD + BASE + "/v1/anchor/inform";
        LF_GET_SET_FANAUTH = PROTOCOL_HEAD + BASE + "/v1/user/set_fanauth";

        LF_RED_PACKAGE_SIGN = PROTOCOL_HEAD + BASE + "/v1/redpack/sign";
        LF_GET_MOBILE_NOICE_RSA = PROTOCOL_HEAD + BASE + "/v2/mobile/noice";

        LF_GET_APPLY_ACTIVITYS = PROTOCOL_HEAD + BASE + "/v1/activity/list";
        LF_GET_SHARE_TOPIC = PROTOCOL_HEAD + BASE + "/v2/share/topic/get";

        LF_MULTI_BROADCAST_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/livehouse/%1s/get_room_info";
        LF_MULTI_BROADCAST_STAT_INFO = PROTOCOL_HEAD + BASE + "v2/livehouse/％1s/get_stat_info";
        LF_GET_MULTI_ANCHORS = PROTOCOL_HEAD + BASE + "/v1/lh/multi/anchors";
        // Built on BASE_M, which setBASE never changes; reassigning it here only repeats the value
        // it was given at construction.
        LF_MULTI_BROADCAST_RANK = PROTOCOL_HEAD + BASE_M + "/livehouse/%1s/rank";
        // This is the second assignment to this field in this method, and its value is the one
        // that remains when the method returns.
        LF_MULTI_BROADCAST_STAT_INFO = PROTOCOL_HEAD + BASE + "/v2/livehouse/%1s/get_stat_info";
        LF_CONF = PROTOCOL_HEAD + BASE + "/v2/livehouse/event/conf";
        LF_GET_MIC_INFO = PROTOCOL_HEAD + BASE + "/room/%1s/get_mic_info_v2";

        LF_GET_REPLAY_INFO = PROTOCOL_HEAD + BASE + "/v1/replay/%1s/get_replay_info";
        // Two positional slots: String.format(LF_GET_REPLAY_IM_INFO, "7", "42") ends in
        // "/replay/message/7/42".
        LF_GET_REPLAY_IM_INFO = PROTOCOL_HEAD + BASE + "/replay/message/%1$s/%2$s";
        LF_REPLAY_DELETE = PROTOCOL_HEAD + BASE + "/v1/replay/delete/%1s";
        LF_LIVE_END_DELETE = PROTOCOL_HEAD + BASE + "/v1/liveReplay/delete/%1s";

        LF_HOME_NEW = PROTOCOL_HEAD + BASE + "/v1/app/newbie/get";
        LF_HOME_RECOMMEND = PROTOCOL_HEAD + BASE + "/v3/app/rec/get";
        LF_HOME_RECOMMEND_V5 = PROTOCOL_HEAD + BASE + "/app/rec/get/v5";
        LF_LIVE_ROOM_DYNAMIC_PICS_NEW = PROTOCOL_HEAD + BASE + "/v2/fw/fpics";
        FANS_WALL_INFOS_LIST_GET_NEW = PROTOCOL_HEAD + BASE + "/v5/fw/fds";

        LF_ANCHOR_PROXY_VALIDATE = PROTOCOL_HEAD + BASE + "/v1/anchor/proxy/validate";
        LF_ATT_RECOMMEND = PROTOCOL_HEAD + BASE + "/v1/app/noatten/rec/get";
        // The %1s sits at the very end of the path, so the formatted argument becomes the last
        // path segment.
        LF_ANCHOR_CARD_GET = PROTOCOL_HEAD + BASE + "/v1/app/anchor/card/get/%1s";

        LF_MY_ATTENTION_GET_PUBLICNUMBER = PROTOCOL_HEAD + BASE + "/v4/anchors/get"; // 主播+公众
        LF_MY_ATTENTION_GET_PUBLICNUMBER_INFO = PROTOCOL_HEAD + BASE + "/v1/anchorsP/get"; //获取公众号信息
        LF_MY_ATTENTION_PUBLICNUMBER_LIST_GET = PROTOCOL_HEAD + BASE + "/v2/ac/fds";	//公众号动态列表 首页、个人中心
        LF_MY_ATTENTION_PUBLICNUMBER_ACTIVITY_LIST_SHOW = PROTOCOL_HEAD + BASE + "/v2/mp/getMPAttentionList";	//公众号活动 首页、个人中心

        LOGIN_POST_V2 = PROTOCOL_HEAD + BASE + "/v2/login";
        LF_REGISTER_PHONE_v2 = PROTOCOL_HEAD + BASE + "/v2/register/m";

        LF_CAPTCHA_VERIFY_FOR_ANIT_RUBBISH = PROTOCOL_HEAD + BASE + "/v1/m/captcha/verify";
        LF_CAPTCHA_GET_FOR_ANTI_RUBBISH = PROTOCOL_HEAD + BASE + "/v1/captcha/get";

        RONGCLOUDTOKEN = PROTOCOL_HEAD + BASE + "/v1/im/getRongCloudToken";  // 获取融云token
        // SEND_MESSAGE and RONGCLOUDTOKEN are both user_block_servicetips entries, so init must
        // follow this method.
        SEND_MESSAGE = PROTOCOL_HEAD + BASE + "/v1/im/sendTextMsg";			  // 发送融云消息

        SET_IM_AUTH = PROTOCOL_HEAD + BASE + "/v1/im/setImAuth";
        GET_IM_AUTH = PROTOCOL_HEAD + BASE + "/v1/im/getImAuthConfig";

        LF_SPECCAHNNEL_ENTERROOM = PROTOCOL_HEAD + BASE + "/v1/conf/getRoomId"; // 获取活动专用频道房间Id
        LF_ATT_ONLINE_NUM = PROTOCOL_HEAD + BASE + "/v1/show/getAttOnlineNum";  // 获取关注最新在线数

        LF_REPLAY_LIST = PROTOCOL_HEAD + BASE + "/v1/pp/getAttReplayList";  //  直播中心的获取回放列表

        LF_ROOM_SWITCH = PROTOCOL_HEAD + BASE + "/room/switch/rec/v2";			// 房间翻页接口

        LF_GET_MULTI_ANCHOR_LIST = PROTOCOL_HEAD + BASE + "/v2/livehouse/anchors";		// 获取直播正在进行的多人连麦
        LF_GET_MULTI_ANCHOR_LIST_REPLAY = PROTOCOL_HEAD + BASE + "/replay/anchors/v1";		//  获取已完成多人连麦

        LF_DELETE_ALL_VISIT = PROTOCOL_HEAD + BASE + "/user/delete_all_visit/v1";

        //------------IM*****start------------
        LF_POST_IM_INFORM_V1 = PROTOCOL_HEAD + BASE + "/im/inform/v1";
        //------------IM*****end--------------

        // 广播后台化9:16  基础配置
        LF_WIDGET_GET = PROTOCOL_HEAD + BASE + "/room/%1s/widget/get";

        // 短视频列表
        LF_SHORT_VIDEO_TAB = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/get";
        LF_SHORT_VIDEO_TAB_V2 = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/get/v2";
        LF_SHORT_VIDEO_TAB_V3 = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/get/v3";


        //上传短视频。这个是上传前的必要一步，请求上传地址接口
        LF_UPLOAD_VIDEO_CREATE_URL = PROTOCOL_HEAD + BASE + "/video/create/v4";
        //上传短视频，这是最后一步，真实的短视频信息上传接口
        LF_UPLOAD_VIDEO_COMMIT_URL = PROTOCOL_HEAD + BASE + "/video/send/v4";

        //------------关注*****start------------
        LF_HOME_ATTENTION_NEW = PROTOCOL_HEAD + BASE + "/v8/show/getAttentionList";
        // Repeats the assignment made earlier in this method with an identical path.
        LF_HOME_ATTENTION = PROTOCOL_HEAD + BASE + "/v7/show/getAttentionList";
        LF_HOME_ATTENTION_V1 = PROTOCOL_HEAD + BASE + "/show/getAttentionList/v2";
        LF_HOME_ATTENTION_V3 = PROTOCOL_HEAD + BASE + "/show/getAttentionList/v3";
        //------------关注*****end------------

        //-----------短视频
        LF_SVROOM_VIDEO_INFO = PROTOCOL_HEAD + BASE + "/video/getVideoinfo/v1";      //详细信息、
        LF_SVROOM_SPONSOR_URL = PROTOCOL_HEAD + BASE + "/v2/sponsor";             //赞助
        LF_SVROOM_SPONSOR_LIST_URL = PROTOCOL_HEAD + BASE + "/sponsor/getSponsorList/v1";      //赞助列表
        LF_SVROOM_DANMU = PROTOCOL_HEAD + BASE + "/video/getLastBarrage/v1";      //历史弹幕
        LF_SVROOM_VIDEO_INDEX = PROTOCOL_HEAD + BASE + "/video/getUserVideoIndex/v1";      //个人短视频列表,包括点赞\作品
        LF_SVROOM_VIDEO_INDEX_PAGE = PROTOCOL_HEAD + BASE + "/video/getVideoIndex/v1";      //视频播放之后底部推荐列表
        LF_REQ_OOS_VIDURL = PROTOCOL_HEAD + BASE + "/video/play/v1";      // 获取OSSid去播放

        LF_SVROOM_VIDEO_INDEX_V2 = PROTOCOL_HEAD + BASE + "/video/getUserVideoIndex/v2";      // 个人短视频列表,包括点赞\作品
        LF_SVROOM_VIDEO_INDEX_PAGE_V2 = PROTOCOL_HEAD + BASE + "/video/getVideoIndex/v2";      //视频列表翻页
        LF_SVROOM_VIDEO_REC = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/inplay/get/v2";      //底部推荐列表 第三版

        LF_SVROOM_VIDEO_INFORM = PROTOCOL_HEAD + BASE + "/video/inform/v1";      //举报短视频

        //--------短视频音乐库
        LF_SHORT_VIDEO_MUSIC_LIB_QUERY_CATEGORY = PROTOCOL_HEAD + BASE + "/music/queryCategory/v1";      //获取短视频音乐库的品种列表
        LF_SHORT_VIDEO_MUSIC_LIB_QUERY_MUSIC_BY_CATEGORY = PROTOCOL_HEAD + BASE + "/music/queryMusicByCategory/v1";      //根据品种获取所属音乐列表
        LF_SHORT_VIDEO_MUSIC_LIB_QUERY_RECOMMEND_MUSIC = PROTOCOL_HEAD + BASE + "/music/queryRecommendMusic/v1";      //获取推荐的音乐

        LF_SHARE_SHORT_VIDEO = PROTOCOL_HEAD + BASE + "/video/share/info/get/v1";      //获取短视频分享信息

        LF_ROOM_SHOW_PREVIEW_RTP = PROTOCOL_HEAD + BASE + "/room/show/preview/v4";      //开播页面获取rtp推流/rtmp推流

        //----------话题
        LF_TOPIC_ALL_LIST = PROTOCOL_HEAD + BASE + "/topic/list/v1";
        LF_TOPIC_CHOICE_LIST = PROTOCOL_HEAD + BASE + "/topic/publishing/v1";
        LF_TOPIC_DETIAL = PROTOCOL_HEAD + BASE + "/topic/detail/v1";
        LF_TOPIC_HOTTEST = PROTOCOL_HEAD + BASE + "/topic/hottest/v1";
        LF_TOPIC_NEWEST = PROTOCOL_HEAD + BASE + "/topic/newest/v1";
        LF_TOPIC_SHARE = PROTOCOL_HEAD + BASE + "/topic/share/v1";

        // Ends with "utdid=" so a value appended directly becomes that query parameter. Nothing
        // here encodes it, so the value has to be URL-safe.
        LF_GET_SDK_CONF = PROTOCOL_HEAD + BASE + "/sdk/conf/get?utdid=";

        LF_CONTENT_CHECK = PROTOCOL_HEAD + BASE + "/community/content/check";

        //----------直播互动
        LF_LIVE_TOPIC_DETAIL = PROTOCOL_HEAD + BASE + "/topic/ldetail/v1";
        LF_LIVE_TOPIC_DETAIL_LIST = PROTOCOL_HEAD + BASE + "/topic/livelist/v1";
        LF_LIVE_TOPIC_CHOICE_LIST = PROTOCOL_HEAD + BASE + "/topic/living/v1";
        LF_LIVE_TOPIC_SHARE = PROTOCOL_HEAD + BASE + "/topic/lshare/v1";

        //------------BASE_CPS----------
        LF_SDK_EXCHANGE_CPS = PROTOCOL_HEAD + BASE_CPS + "/redirect.html";
        // The CPS entry on the previous line uses BASE_CPS, while this SDK entry uses BASE and so
        // follows setBASE.
        LF_SDK_ENTER_BY_UID = PROTOCOL_HEAD + BASE + "/mychannel/enter";
        // The path already carries a query, so a cps value appended directly completes it.
        LF_SDK_ENTERTAINMENT_LIVEHOUSE = PROTOCOL_HEAD + BASE_M + "/sdk/ve?appid=YOUR_APP_ID&cps=";
        // The only field built on BASE_CMS. Like BASE_M, that host is fixed at class load.
        LF_SDK_HOME_ATTENTION = PROTOCOL_HEAD + BASE_CMS + "/cms/portal/sdk/center/h5/attention/v5?appid=YOUR_APP_ID&cps=";
        LF_SDK_ATTENTION_RED_FLAG = PROTOCOL_HEAD + BASE + "/attention/redflag";
        LF_SDK_HOME_RECOMMEND = PROTOCOL_HEAD + BASE + "/v3/app/rec/get/sdk";
        LF_SDK_DISCOVERY_ANCHOR_LIVE = PROTOCOL_HEAD + BASE + "/v4/find/anchors/sdk";
        LF_SDK_HOME_NEW = PROTOCOL_HEAD + BASE + "/v1/app/newbie/get/sdk";

        LF_ATT_ONLINE_NUM_V1 = PROTOCOL_HEAD + BASE + "/community/getAttOnlineNum/v1";  // 图片直播获取关注最新在线数

        LF_MUSIC_SEARCH = PROTOCOL_HEAD + BASE + "/music/search/v1";
        LF_MUSIC_QUERYMUSICBYCATEGORY = PROTOCOL_HEAD + BASE + "/music/queryMusicByCategory/v1";
        LF_MUSIC_ADDUSERMUSICRELATION = PROTOCOL_HEAD + BASE + "/music/addUserMusicRelation/v1";
        LF_MUSIC_DELETEUSERMUSICRELATION = PROTOCOL_HEAD + BASE + "/music/deleteUserMusicRelation/v1";
        LF_MUSIC_QUERYMUSICBYUSERID = PROTOCOL_HEAD + BASE + "/music/queryMusicByUserId/v1";

        LF_HOME_RECOMMEND_V6 = PROTOCOL_HEAD + BASE + "/app/rec/get/v6";
        LF_HOME_RECOMMEND_V7 = PROTOCOL_HEAD + BASE + "/app/rec/get/v7";
        LF_HOME_RECOMMEND_V8 = PROTOCOL_HEAD + BASE + "/app/rec/get/v8";

        LF_GET_TAB_AREA_NAME = PROTOCOL_HEAD + BASE + "/lbs/location";
        LF_GET_AREA_LIST = PROTOCOL_HEAD + BASE + "/lbs/area/conf";
        LF_GET_AREA_LIST_DETAIL_DATA = PROTOCOL_HEAD + BASE + "/app/area/list/v2";
        LF_GET_VIDEO_AREA_LIST = PROTOCOL_HEAD + BASE + "/app/area/videoList/v1";
        LF_GET_LIVE_LIST = PROTOCOL_HEAD + BASE + "/app/area/liveList/v2";

        LF_GET_ENTRANCE = PROTOCOL_HEAD + BASE + "/v1/entrance";

        // The %s is inside the query string. String.format inserts the argument as given, without
        // URL encoding.
        LF_RANK_REGION = PROTOCOL_HEAD + BASE + "/room/rank/region?groupId=%s";
        // Two %s slots filled in order, groupId first and type second, e.g.
        // String.format(LF_WEEX_CITY_RANK, "3", "day") gives "...?groupId=3&type=day".
        LF_WEEX_CITY_RANK = PROTOCOL_HEAD + BASE + "/weex/cityrank?groupId=%s&type=%s";

        LF_FANS_WALL_INFOS_LIST_GET_V7 = PROTOCOL_HEAD + BASE + "/fw/fds/v8";
        LF_LIVE_ROOM_DYNAMIC_PICS_V3 = PROTOCOL_HEAD + BASE + "/fw/fpics/v3";

        LF_FACETIME_CALL = PROTOCOL_HEAD + BASE + "/facetime/call";
        LF_FACETIME_ACCEPT = PROTOCOL_HEAD + BASE + "/facetime/accept";
        LF_FACETIME_HEARTBEAT = PROTOCOL_HEAD + BASE + "/facetime/heartbeat";
        LF_FACETIME_HANGUP = PROTOCOL_HEAD + BASE + "/facetime/hangup";
        LF_FACETIME_END = PROTOCOL_HEAD + BASE + "/facetime/end/info";
        LF_FACETIME_BILLS = PROTOCOL_HEAD + BASE + "/facetime/getBills";

        LF_LIVE_ROOM_MISSION = PROTOCOL_HEAD + BASE + "/sns/mcenter/missions/v1";
        LF_LIVE_ROOM_LIST_USER_BOX = PROTOCOL_HEAD + BASE + "/sns/mcenter/listUserBox/v1";

        LF_BOOT = PROTOCOL_HEAD + BASE + "/v1/app/boot";

        //----聊天相关
        LF_CHAT_LIST = PROTOCOL_HEAD + BASE + "/app/rec/chat/list/v1";
        LF_ABILITY_DISPLAY = PROTOCOL_HEAD + BASE + "/facetime/ability/display/v1";
        LF_FACETIME_NODISTURB = PROTOCOL_HEAD + BASE + "/facetime/updateAnchorStatus";
        LF_FACETIME_ANCHORINFO = PROTOCOL_HEAD + BASE + "/facetime/ability/anchorInfo/v1";
        LF_ABILITY_PRICE = PROTOCOL_HEAD + BASE + "/facetime/ability/price/v1";
        LF_ABILITY_UPLOAD_MEDIA = PROTOCOL_HEAD + BASE + "/facetime/ability/apply/v1";
        LF_ABILITY_SEND_SKILLS = PROTOCOL_HEAD + BASE + "/facetime/ability/send/v1";
        LF_ABILITY_TEXT_CHECK = PROTOCOL_HEAD + BASE + "/facetime/ability/descCheck/v1";
        LF_ABILITY_CHANGE_MEDIA = PROTOCOL_HEAD + BASE + "/facetime/ability/update/va/v1";
        LF_ABILITY_CHANGE_TEXT = PROTOCOL_HEAD + BASE + "/facetime/ability/update/desc/v1";
        LF_FACETIME_APPLY_RECORD = PROTOCOL_HEAD + BASE + "/facetime/ability/applyingRecord/v1";
        LF_FACETIME_TOP10 = PROTOCOL_HEAD + BASE + "/facetime/top10";

        //无封验证码
        LF_NO_CAPTCHA = PROTOCOL_HEAD + BASE + "/online/nc/check";

        //聊天举报
        LF_FACETIME_REPORT = PROTOCOL_HEAD + BASE + "/v1/coolchat/inform";

        //变声
        LF_FACETIME_ONLINEANCHORINFO = PROTOCOL_HEAD + BASE + "/facetime/anchorInfo";

        //热门房间排行榜
        LF_ROOM_TOP_RANK = PROTOCOL_HEAD + BASE + "/app/rec/top/rank/tab";

        // 主播印象标签
        LF_IMPRESSION_GET = PROTOCOL_HEAD + BASE + "/anchor/tag/get";
        LF_IMPRESSION_GOMMIT = PROTOCOL_HEAD + BASE + "/anchor/tag/commit";

        LF_SDK_VISIT_HISTORY = PROTOCOL_HEAD + BASE + "/user/visit/history/v1";  //新的历史记录
        //-----------------引流接口------------------
        LF_ACTOR_ROOM_INFO_NEW = PROTOCOL_HEAD + BASE + "/room/%s/get_room_info/v2";
        // Same paths as LF_ACTOR_ROOM_INFO and LF_ACTOR_ROOM_USER_INFO; changing one pair without
        // the other makes them diverge.
        LF_ACTOR_ROOM_USER_INFO_NEW = PROTOCOL_HEAD + BASE + "/room/%s/get_user_info/v1";
        //-----------------拼团接口------------------------
        LF_ROOM_MODIFY_INFO_MOD = PROTOCOL_HEAD + BASE + "/room/info/mod";
    }

    /**
     * 用户登录注册
     */
    public String LOGIN_POST = PROTOCOL_HEAD + BASE + "/v1/login";
    /**
     * Every field from here down is set once by its initializer when getInstance constructs the
     * object, reading PROTOCOL_HEAD and BASE as they are then. notifyChange later overwrites most
     * of them with the same path suffixes, so a path edited here must be edited there too, or the
     * value changes after setBASE.
     */
    public String LOGIN_POST_V2 = PROTOCOL_HEAD + BASE + "/v2/login";

    public String LOGIN_CAPTCHA_GET = PROTOCOL_HEAD + BASE + "/v1/captcha/get";
    public String TOKEN_EXCHANGE_YKTK_POST = PROTOCOL_HEAD + BASE + "/passport/tokenExchangeYktk";

    public String LF_GET_USER_DATA_WITH_TAB = PROTOCOL_HEAD + BASE + "/v2/user/get";
    public String LF_GET_ABTEST_VERSION = PROTOCOL_HEAD + BASE + "/app/rec/utdid/abtest";

    /**
     * Room前缀的接口
     */
    public String ROOM_INFO_GET = PROTOCOL_HEAD + BASE + "/v1/room/get";
    /**
     * User_block_servicetips entry; init copies its value after construction and again after each
     * setBASE.
     */
    public String ROOM_STREAM_GET = PROTOCOL_HEAD + BASE + "/v1/stream/get";  //申请频道地址
    /**
     * Also a user_block_servicetips entry, copied by init alongside ROOM_STREAM_GET.
     */
    public String ROOM_STREAM_V2_GET = PROTOCOL_HEAD + BASE + "/v2/stream/get";

    /**
     * IM聊天
     */
    public String CHAT_SEND_POST = PROTOCOL_HEAD + BASE + "/v1/chat/send";

    /**
     * 用户充值
     */
    public String CHARGE_ALPAY_POST = PROTOCOL_HEAD + BASE + "/v1/alipay/recharge";
    public String CHARGE_WX_POST = PROTOCOL_HEAD + BASE + "/v1/wechat/recharge";
    public String CHARGE_XINGBI_INQUIRY = PROTOCOL_HEAD + BASE + "/v1/trade/inquiry";   // 创建订单
    public String CHARGE_XINGBI_PRODUCTS_GET = PROTOCOL_HEAD + BASE + "/v1/android/products";
    public String CHARGE_XINGBI_QUICK_PRODUCTS_GET = PROTOCOL_HEAD + BASE + "/v1/android/room/products";  //快捷充值

    /**
     * 表情
     */
    public String CHAT_SEND_HORN_POST = PROTOCOL_HEAD + BASE + "/v1/horn/send";
    public String CHAT_EXPR_GET = PROTOCOL_HEAD + BASE + "/v1/expr/get";

    /**
     * 礼物
     */
    public String CHAT_GIFT_GET = PROTOCOL_HEAD + BASE + "/v2/gift/get";   //礼物的列表
    public String CHAT_GIFT_SIGN_GET = PROTOCOL_HEAD + BASE + "/v2/gift/sign";   //获取礼物的资源
    public String CHAT_GIFT_SEND_POST = PROTOCOL_HEAD + BASE + "/v1/gift/send";   //赠送礼物


    /**
     * 注册登录相关
     */

    //第三方登录，qq登录
    public String LOGIN_THIRD_QQ = PROTOCOL_HEAD + BASE + "/v1/login/qq";
    //第三方登录，新浪微博登录
    public String LOGIN_THIRD_SINAWEIBO = PROTOCOL_HEAD + BASE + "/v1/login/wb";

    //注册时检查邮箱是否合法
    public String REGISTER_CHECK_EMAIL = PROTOCOL_HEAD + BASE + "/v1/check/email";
    //注册时检查用户名是否合法
    public String REGISTER_CHECK_NICKNAME = PROTOCOL_HEAD + BASE + "/v1/check/nickName";
    //注册
    public String REGISTER_REGISTER = PROTOCOL_HEAD + BASE + "/v1/register";


    /**
     * 关注取消关注
     */
    public String ATTENTION_ATT_POST = PROTOCOL_HEAD + BASE + "/v1/attention/att";
    public String ATTENTION_CANCEL_POST = PROTOCOL_HEAD + BASE + "/v1/attention/cancel";


    /**
     * 直播发现页面
     */

    //热门推荐
    public String RECOMMEND_DATA_GET = PROTOCOL_HEAD + BASE + "/v1/showing";
    public String RECOMMEND_DATA_GET_V3 = PROTOCOL_HEAD + BASE + "/v3/showing";
    public String RECOMMEND_CHANGEDATA_GET = PROTOCOL_HEAD + BASE + "/v1/showing/rec-change";

    //我的开播
    public String GET_MY_ANCHORS_LIST_GET = PROTOCOL_HEAD + BASE + "/v1/my/anchors";

    //视频发现
    public String FOUND_DATA_GET = PROTOCOL_HEAD + BASE + "/v1/find/get";
    public String FOUND_CHANGEDATA_GET = PROTOCOL_HEAD + BASE + "/v1/find/rec-change";

    //直播中的页面
    public String TIMELINE_DATA_GET = PROTOCOL_HEAD + BASE + "/v1/coming/get";
    public String FORESHOW_DATA_GET = PROTOCOL_HEAD + BASE + "/v2/coming/get";


    //用户名修改接口
    public String MODIFY_NICKNAME_POST = PROTOCOL_HEAD + BASE + "/v2/user/change_name";
    //用户性别的修改接口
    public String MODIFY_GENDER_POST = PROTOCOL_HEAD + BASE + "/v1/user/set_gender";
    //用户生日的修改接口
    public String MODIFY_BIRTHDAY_POST = PROTOCOL_HEAD + BASE + "/v1/user/set_birth";
    //用户城市的修改接口
    public String MODIFY_CITY_POST = PROTOCOL_HEAD + BASE + "/v1/user/set_city";
    //上传用户照片接口
    public String MODIFY_FACE_ICON_POST = PROTOCOL_HEAD + BASE + "/v1/user/up_head_photo";


    //getstore
    public String USER_STAR_GET = PROTOCOL_HEAD + BASE + "/v1/star/get";
    public String USER_SEND_STAR_POST = PROTOCOL_HEAD + BASE + "/v1/star/send";

    //获取房间的预播状态，播流地址以及小喇叭X
    public String ROOM_SHOW_STATUS = PROTOCOL_HEAD + BASE + "/room/%s/show_status/v1";


    //检查升级
    public String CHECK_UPDATE_GET = PROTOCOL_HEAD + BASE + "/v1/android/check";
    /**
     * Host written literally, not BASE; only the scheme depends on the environment.
     */
    public String GET_NEW_VERSION_INFO = PROTOCOL_HEAD + "package.live-platform.example" + "/api/android/update";


    //点亮榜单
    public String PATRON_DATA_GET = PROTOCOL_HEAD + BASE + "/v2/room/%s/patron";

    //获取房间内分屏数据
    public String SCREEN_RANKING_GET = PROTOCOL_HEAD + BASE + "/v1/room/%s/screen_ranking";

    //获取房间内全量的分屏数据
    public String SCREEN_ALL_RANKING_GET = PROTOCOL_HEAD + BASE + "/v1/room/%s/all_ranking";

    //发现主播接口
    public String FOUND_ANCHOR_GET = PROTOCOL_HEAD + BASE + "/v1/anchor/square";

    //获取用户观看历史
    public String USER_WATCH_RECORD_GET = PROTOCOL_HEAD + BASE + "/v1/user/visit_history";

    //获取用户贡献排行接口
    public String USER_CONTRIBUTION_RANK_GET = PROTOCOL_HEAD + BASE + "/v1/user/contri";

    //获取评分栏目
    public String USER_VOTE_LIST_GET = PROTOCOL_HEAD + BASE + "/v1/vote/list_cons";

    //获取栏目评分信息
    public String USER_VOTE_OPTIONS_GET = PROTOCOL_HEAD + BASE + "/v1/vote/list_options";

    //提交栏目信息评分
    public String USER_VOTE_POST = PROTOCOL_HEAD + BASE + "/v1/vote/do";

    //获取粉丝榜排行榜
    public String VISIT_RANK_FANS_GET = PROTOCOL_HEAD + BASE + "/v1/rank/fans";

    //获取送星榜排行榜
    public String VISIT_RANK_STAR_GET = PROTOCOL_HEAD + BASE + "/v1/rank/star";

    // 搜索
    public String VISIT_SEARCH_GET = PROTOCOL_HEAD + BASE + "/search/all/v6";
    /**
     * Both search endpoints put the version at the end of the path rather than at its start,
     * unlike most older fields.
     */
    public String VISIT_SEARCH_ANCHOR_GET = PROTOCOL_HEAD + BASE + "/search/anchor/v7";

    //获取webp资源接口
    public String GIFT_SHOW_RESOURCES_GET = PROTOCOL_HEAD + BASE + "/v2/gift/webp_resources";

    //获取开机广告图
    public String ADVERTSPLASH = PROTOCOL_HEAD + BASE + "/v1/start/ads";

    // 获取用户等级
    public String USER_LEVEL_GET = PROTOCOL_HEAD + BASE + "/v3/level/user";

    // 获取主播等级
    public String ANCHOR_LEVEL_GET = PROTOCOL_HEAD + BASE + "/v3/level/anchor";

    // 帮助中心
    public String HELP_PAGE_URL = PROTOCOL_HEAD + "www.live-platform.example/help/help-center/m";

    // 社区规则
    public String HELP_COMMUNITY_URL = PROTOCOL_HEAD + "www.live-platform.example/help/shequ-help/m";

    //获取大奖配置信息
    public String GARBETO_BIG_BOMB_GET = PROTOCOL_HEAD + BASE + "/v1/coming/bigbom_items";

    //用于检查当前用户是否取消关注该主播
    public String CHECK_IS_ATTENTION = PROTOCOL_HEAD + BASE + "/v1/attention/check";

    //监测用户恢复前台
    public String REPORT_ACTIVITY_RESUME = PROTOCOL_HEAD + BASE + "/v1/tj_a";

    //购买守护
    public String BUY_GUARD = PROTOCOL_HEAD + BASE + "/v1/room/patronsaint/buy";

    //离线守护提醒
    public String BUY_GUARD_NOTIFICATION = PROTOCOL_HEAD + BASE + "/v1/room/patronsaint/prompt";

    //进入粉丝墙接口
    public String ENTER_FANS_WALL = PROTOCOL_HEAD + BASE + "/v1/fw/enter";
    //粉丝墙签到接口
    public String FANSWALL_SIGN = PROTOCOL_HEAD + BASE + "/v1/fw/check_in";
    //粉丝墙引导完善信息接口
    public String FANS_WALL_GUIDE = PROTOCOL_HEAD + BASE + "/v1/fw/prompt_info";
    //粉丝墙点赞
    public String FANS_WALL_PARISE_POST = PROTOCOL_HEAD + BASE + "/v1/fw/pub_like";
    //粉丝墙评论
    public String FANS_WALL_COMMENT_POST = PROTOCOL_HEAD + BASE + "/v1/fw/pub_com";
    //粉丝墙获取评论列表
    public String FANS_WALL_SCAN_COMMENTS = PROTOCOL_HEAD + BASE + "/v1/fw/scan_comments";

    //粉丝墙获取图片列表
    public String FANS_WALL_INFOS_LIST_GET = PROTOCOL_HEAD + BASE + "/v5/fw/fds";

    //粉丝墙删除图文
    public String FANS_WALL_DEL_FEED = PROTOCOL_HEAD + BASE + "/v1/fw/del_f";

    //粉丝墙删除图文评论
    public String FANS_WALL_DEL_FEED_COMMANT = PROTOCOL_HEAD + BASE + "/v1/fw/del_c";

    //粉丝墙踢出用户
    public String FANS_WALL_KICK_OUT = PROTOCOL_HEAD + BASE + "/v1/fw/kick_out";

    /**
     * 用户发表UGC发文字
     */
    public String UGC_PUB_WORD_POST = PROTOCOL_HEAD + BASE + "/v1/fw/send/pic_text";

    /**
     * 用户发表UGC上传图片的接口
     */
    public String UGC_PUB_PICTURE_POST = PROTOCOL_HEAD + BASE + "/v1/fw/single_upload";

    /**
     * 用户发表UGC最后发动态文字以及图片的接口
     */
    public String UGC_PUB_WORDPICTURE_FINISHED_POST = PROTOCOL_HEAD + BASE + "/v1/fw/pic_text_finished";

    /**
     * 用户发表UGC发表心情
     */
    public String UGC_PUB_MOOD_POST = PROTOCOL_HEAD + BASE + "/v1/fw/send/mood";

    /**
     * 获取是否需要主播打分
     */
    public String ANCHOR_EVALUATE_LIST_GET = PROTOCOL_HEAD + BASE + "/v1/impression/has_right";

    /**
     * 提交主播打分
     */
    public String ADD_ANCHOR_EVALUATE_POST = PROTOCOL_HEAD + BASE + "/v1/impression/do";


    /**
     * 推荐房间接口
     */
    public String LIVE_RECOMMEND_ROOMS = PROTOCOL_HEAD + BASE + "/v1/room/recom";

    /**
     * 挂起房间
     * 若有其他人在房间，则将UID身为管理的房间转给其他人 若无其他人在房间，则直接下播
     */
    public String ANCHOR_ROOM_HANG_UP_POST = PROTOCOL_HEAD + BASE + "/v1/room/pending";


    /**
     * 新用户的客户
     */
    public String RECOMMEND_NEW_INSTALL_CUSTOMER = PROTOCOL_HEAD + BASE + "/v1/room/exchange";

    /**
     * Literal host and no BASE, and notifyChange never reassigns it, so it keeps its construction
     * value for the object's lifetime.
     */
    public String LF_PAGE_AGREEMENT = PROTOCOL_HEAD + "www.live-platform.example/user/agreement/m"; // 用户协议

    public String LF_REGISTER_PHONE_GET_CAPTCHA = PROTOCOL_HEAD + BASE + "/v2/register/m_v";
    public String LF_GET_PWD_CAPTCHA = PROTOCOL_HEAD + BASE + "/v2/register/m_r_v";
    public String LF_REGISTER_PHONE = PROTOCOL_HEAD + BASE + "/v1/register/m";
    public String LF_REGISTER_PHONE_v2 = PROTOCOL_HEAD + BASE + "/v2/register/m";

    public String LF_RESET_USER_PASSWORD = PROTOCOL_HEAD + BASE + "/v1/pwd/reset"; // 重设密码

    public String LF_HOME_TAB1_CATEGORY = PROTOCOL_HEAD + BASE + "/v1/catagory_anchors/scan"; // 首页分类主播列表
    /**
     * User_block_servicetips entry.
     */
    public String PACKAGE_GET = PROTOCOL_HEAD + BASE + "/v1/pack/get"; // 背包查看

    public String LF_CHANNEL_MANAGMENT_GET_USER_STATUS = PROTOCOL_HEAD + BASE + "/v1/room/user_status";

    public String LF_CHANNEL_MANAGMENT_UNKICK_OUT = PROTOCOL_HEAD + BASE + "/v1/room/unkick_out";
    public String LF_CHANNEL_MANAGMENT_KICK_OUT = PROTOCOL_HEAD + BASE + "/v1/room/kick_out";

    public String LF_CHANNEL_MANAGMENT_UNBAN_SPEAK = PROTOCOL_HEAD + BASE + "/v1/room/unban_speak";
    public String LF_CHANNEL_MANAGMENT_BAN_SPEAK = PROTOCOL_HEAD + BASE + "/v1/room/ban_speak";

    public String LF_CHANNEL_MANAGMENT_DEG_MG = PROTOCOL_HEAD + BASE + "/v1/room/deg_mg";
    public String LF_CHANNEL_MANAGMENT_UP_MG = PROTOCOL_HEAD + BASE + "/v1/room/up_mg";

    public String LF_CHANNEL_MANAGMENT_GLOBAL_KICK_OUT = PROTOCOL_HEAD + BASE + "/v1/room/global_kick_out";
    /**
     * Written on one line here but on two in notifyChange; both produce the same string.
     */
    public String LF_CHANNEL_MANAGMENT_CURRENT_LOGIN_USER_ROLES_RIGHTS = PROTOCOL_HEAD + BASE + "/v1/room/roles_rights";

    public String SEND_PACKAGE_POST = PROTOCOL_HEAD + BASE + "/v1/pack/use"; //赠送背包道具
    public String LF_BIND_PHONE_GET_CAPTCHA = PROTOCOL_HEAD + BASE + "/v1/mobile/bind_captcha"; // 获取绑定手机号码验证码
    public String LF_BIND_PHONE = PROTOCOL_HEAD + BASE + "/v1/mobile/bind"; // 绑定手机号码

    public String LF_GET_MY_ANCHORS_LIST = PROTOCOL_HEAD + BASE + "/v2/my/anchors";// 我的关注接口

    public String LF_GET_MY_VISIT_HISTORY = PROTOCOL_HEAD + BASE + "/v2/user/visit_history"; //观看历史

    public String LF_POD_CAST_GET_DATA = PROTOCOL_HEAD + BASE + "/v1/mine/get_a"; // 获取主播中心数据的接口
    /**
     * Literal host, not reassigned by notifyChange.
     */
    public String LF_POD_CAST_LEVEL_WEB_PAGE = PROTOCOL_HEAD + "www.live-platform.example/m/help/anchor-level"; // 主播等级说明页

    public String LF_POD_CAST_SET_FORESHOW_TIME = PROTOCOL_HEAD + BASE + "/v1/room/foreshow/set_next"; // 设置主播房间预告

    public String LF_SOPCAST_START_POST = PROTOCOL_HEAD + BASE + "/v1/live/start"; // 开播接口
    public String LF_SOPCAST_STOP_POST = PROTOCOL_HEAD + BASE + "/v1/live/stop"; // 停播接口

    public String LF_SQUARE_DYNAMIC = PROTOCOL_HEAD + BASE + "/v1/square/feed"; // 社区广场动态接口
    /**
     * User_block_servicetips entry.
     */
    public String LF_DYNAMIC_SPONSOR = PROTOCOL_HEAD + BASE + "/v1/sponsor"; // 用户赞助动态
    public String LF_DYNAMIC_SPONSOR_PRICE = PROTOCOL_HEAD + BASE + "/v1/sponsor/pr"; // 获取斗币免单数量，是否可用
    /**
     * User_block_servicetips entry.
     */
    public String LF_MY_ATTENTATION_DYNAMIC_GET = PROTOCOL_HEAD + BASE + "/v1/square/my_as_feed"; // 用户查看我的关注的动态信息
    public String LF_MY_ROLES_AND_RIGHTS = PROTOCOL_HEAD + BASE + "/v1/fw/roles";// 粉丝墙当前登录用户有权限的粉丝

    public String LF_DYNAMIC_DETAIL_GET = PROTOCOL_HEAD + BASE + "/v1/fw/all_comments";// 获取评论列表
    public String LF_FOUND_WEEK_START_DETAIL = PROTOCOL_HEAD + BASE + "/v1/rank/gift-week-star"; //周星详情
    public String LF_FOUND_ALL_ACHIEVEMENT = PROTOCOL_HEAD + BASE + "/v1/mission/user"; //获取用户的所有成就
    public String LF_FOUND_TAKE_REWARD = PROTOCOL_HEAD + BASE + "/v1/mission/take_reward"; //领取奖励

    public String LF_MISSION_CONFIG = PROTOCOL_HEAD + BASE + "/v1/mission/conf";  // 进入直播间拉取任务接口

    public String LF_DISCOVERY_GET = PROTOCOL_HEAD + BASE + "/v2/find"; // 发现接口

    public String LF_NOTIFY_CLIENT = PROTOCOL_HEAD + BASE + "/v1/notify-client";// 轮训推送接口

    public String LF_MY_ACHIEVEMENT_HISTORY = PROTOCOL_HEAD + BASE + "/v1/mission/history";// 历史成就记录
    /**
     * User_block_servicetips entry. LF_SHOW_PEOPLE_ACTIVE_V1 holds an equal string.
     */
    public String LF_ROOM_ADS = PROTOCOL_HEAD + BASE + "/v1/room/ads";// 直播间广播接口
    public String LF_MISSION_CHECK_SIGN_IN_INFO = PROTOCOL_HEAD + BASE + "/v1/mission/checkin_info";// 签到信息
    public String LF_MISSION_SIGN_IN = PROTOCOL_HEAD + BASE + "/v1/mission/checkin";// 开始签到

    public String LOGIN_THIRD_WX = PROTOCOL_HEAD + BASE + "/v1/login/wechat"; //第三方登录，微信登录


    /*=======================
    //动态系统和系统通知
    =========================*/
    public String LF_DYNAMIC_FEED_DETAIL = PROTOCOL_HEAD + BASE + "/v1/fw/feed_detail";// 根据动态ID获取动态
    public String LF_INIT_MESSAGE_CUROSR = PROTOCOL_HEAD + BASE + "/v1/fw/msg/cursor";// 获取初始化的游标
    public String LF_NEW_DY_MESSAGE = PROTOCOL_HEAD + BASE + "/v1/fw/msg/news";// 获取新的动态消息
    public String LF_UPDATE_DY_MESSAGE_READED = PROTOCOL_HEAD + BASE + "/v1/fw/msg/up_read";// 更新消息已读
    public String LF_UPDATE_DY_MESSAGE_HISTORY = PROTOCOL_HEAD + BASE + "/v1/fw/msg/history";// 更新历史消息
    public String LF_DYNAMIC_LIKE_LIST = PROTOCOL_HEAD + BASE + "/v1/fw/scan_likes";// 动态点赞列表
    public String LF_DYNAMIC_SPONSOR_LIST = PROTOCOL_HEAD + BASE + "/v1/fw/scan_sponsor";// 动态赞助列表
    public String LF_DYNAMIC_SPONSOR_ACKNOWLEDGE = PROTOCOL_HEAD + BASE + "/v1/fw/sponsor_back";// 动态赞助回执
    public String LF_PATRONSAINT_PRICE_CONFIG_GET = PROTOCOL_HEAD + BASE + "/v1/patronsaint/config/get"; //获取守护配置
    public String LF_PATRONSAINT_PRICE_CONFIG_GET_NEW = PROTOCOL_HEAD + BASE + "/room/ps/price"; //获取守护配置

    public String LF_ROOM_PATRONSAINT_BUY = PROTOCOL_HEAD + BASE + "/v2/room/patronsaint/buy";
    public String LF_ROOM_PATRONSAINT_BUY_V2 = PROTOCOL_HEAD + BASE + "/v2/room/patronsaint/buy/v2";

    public String LF_ANCHORREPORT_GET = PROTOCOL_HEAD + BASE + "/v2/report/get"; //主播录播编辑中心


    /**
     * Must stay above the six fields that extend it. Instance initializers run in textual order,
     * and those fields read this one when they are set.
     */
    public String LF_NOTIFY_MSG = PROTOCOL_HEAD + BASE + "/v1/notify/msg";
    /**
     * With host B this is P + B + "/v1/notify/msg/cursor/get"; the derived fields add their own
     * leading slash.
     */
    public String LF_NOTIFY_INIT_CURSOR = LF_NOTIFY_MSG + "/cursor/get";// 获取初始化的游标
    /**
     * User_block_servicetips entry, and derived from LF_NOTIFY_MSG.
     */
    public String LF_NOTIFY_GET_NEW_MESSAGE = LF_NOTIFY_MSG + "/get";// 获取新的消息
    public String LF_NOTIFY_UPDATE_READED = LF_NOTIFY_MSG + "/cursor/update";// 更新消息已读
    public String LF_NOTIFY_GET_HISTORY = LF_NOTIFY_MSG + "/history";// 更新历史消息
    public String LF_NOTIFY_DELETE_HISTORY = LF_NOTIFY_MSG + "/deleteHistory";// 删除历史消息
    public String LF_NOTIFY_DELETE = LF_NOTIFY_MSG + "/deleteBatch";// 批量删除

    public String LF_DYNAMIC_DELETE = PROTOCOL_HEAD + BASE + "/v1/fw/msg/delete";// 删除动态消息


	/*=======================
	//粉丝勋章&活跃勋章&fans排行榜
	=========================*/
    public String LF_GET_GOLD_MASTER_MEDAL = PROTOCOL_HEAD + BASE + "/v1/gold/medal/conf";// 获取用户的自己的券商排名、主播信息。
    public String LF_GET_ACTIVE_MEDAL = PROTOCOL_HEAD + BASE + "/v1/active/medal/conf";// 初始化活跃勋章。
    public String LF_GET_GOLD_TOP = PROTOCOL_HEAD + BASE + "/v1/gold/top";// 获取粉丝勋章榜单
    public String LF_GET_ACTIVE_TOP = PROTOCOL_HEAD + BASE + "/v1/active/top";// 获取活跃勋章榜单


    public String LF_CONTENT_LIVE_GET_ATTENTION = PROTOCOL_HEAD + BASE + "/v4/show/attention";// 内容区直播的关注数据
    public String LF_GET_SIGN_CALENDAR = PROTOCOL_HEAD + BASE + "/v1/fw/check_in/detail";// 获取签到日历数据
    public String LF_CONTENT_LIVE_GET_HOT = PROTOCOL_HEAD + BASE + "/v4/show/hot";// 内容区直播的推荐数据
    public String LF_CONTENT_LIVE_CITY_WIDE = PROTOCOL_HEAD + BASE + "/v4/show/citywide";// 同城直播
    public String LF_CONTENT_LIVE_GET_HOT_RECOMMEND = PROTOCOL_HEAD + BASE + "/v4/show/hot/square";
    public String LF_DYNAMIC_WALL_SIGN = PROTOCOL_HEAD + BASE + "/v2/fw/check_in";//粉丝墙签到
    /**
     * User_block_servicetips entry.
     */
    public String LF_DYNAMIC_AFTER_SIGN = PROTOCOL_HEAD + BASE + "/v1/fw/check_in/all";//补签
    public String LF_HOME_LIVE_SHOW_INDEX = PROTOCOL_HEAD + BASE + "/v4/show/index";//短视频影吧列表
    public String LF_CONTENT_LIVE_GET_CHANNEL = PROTOCOL_HEAD + BASE + "/v4/show/channel";//获取频道选择数据

    public String LF_HOME_TAB_CATEGORY = PROTOCOL_HEAD + BASE + "/v4/catagory_anchors/scan"; //推荐录播列表


    public String LF_SHOW_HOUSE_GET_CONSUME_TOTAL_RANK = PROTOCOL_HEAD + BASE + "/v1/room/rank/consume"; //获取秀场直播排行榜数据
    public String LF_USER_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/card/get"; //用户送星卡片
    public String LF_STAR_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/card/multisend"; //主播送星卡片

    public String LF_GET_ALL_MEDAL = PROTOCOL_HEAD + BASE + "/v3/medal/list"; //新获取所有勋章接口

    public String LF_LIVE_HOUSE_GET_CONSUME_TOTAL_RANK = PROTOCOL_HEAD + BASE + "/v1/lh/multi/fansHistoryRank"; //获取多人连麦排行榜历史榜 主播
    public String LF_LIVE_HOUSE_GET_CONSUME_THIS_RANK = PROTOCOL_HEAD + BASE + "/v1/lh/multi/fansRank"; //获取多人连麦排行榜本期榜  粉丝
    public String LF_LIVE_HOUSE_GET_ANCHOR_THIS_RANK = PROTOCOL_HEAD + BASE + "/v1/lh/multi/anchorsRank"; //获取多人连麦排行榜本期榜  主播
    public String LF_CHANNEL_MANAGMENT_UP_MG_V2 = PROTOCOL_HEAD + BASE + "/v1/room/up_mg2";

    public String LF_LIVE_ROOM_DYNAMIC_PICS = PROTOCOL_HEAD + BASE + "/v1/fw/fpics";
    public String LF_FOCUS_LIVING = PROTOCOL_HEAD + BASE + "/v1/anchors/getOnline"; //关注正在直播的人数
    public String LF_ANCHOR_REPORT_GET_V3 = PROTOCOL_HEAD + BASE + "/v3/report/get"; //草稿箱
	/*
	多人连麦接口
	 */

    public String LF_LIVEHOUSE_ADS = PROTOCOL_HEAD + BASE + "/v1/lh/event/conf";  //获取多人连麦活动会场数据

    public String LF_LIVEHOUSE_ADS_WEBVIEW = PROTOCOL_HEAD + BASE + "/v1/cross/redirect"; //跳转id校验接口

    public String LF_USER_DATA_GET = PROTOCOL_HEAD + BASE + "/v2/mine/get_u";
    /**
     * User_block_servicetips entry.
     */
    public String LF_MY_ATTENTION_GET = PROTOCOL_HEAD + BASE + "/v2/anchors/get"; //关注主播列表
    public String LF_MY_FANS_GET = PROTOCOL_HEAD + BASE + "/v1/fans/get"; //粉丝列表
    /**
     * Same path as LF_ATTENTION_ATT_POST_V2, so the two hold equal strings.
     */
    public String LF_ADD_ATTENTION_POST = PROTOCOL_HEAD + BASE + "/v2/attention/att"; //添加关注
    public String LF_CANCEL_ATTENTION_POST = PROTOCOL_HEAD + BASE + "/v2/attention/cancel"; //取消关注

    public String LF_GET_MY_VISIT_HISTORY_V3 = PROTOCOL_HEAD + BASE + "/v3/user/visit_history"; //观看历史 主播
    public String LF_GET_MY_VISIT_HISTORY_V4 = PROTOCOL_HEAD + BASE + "/v4/user/visit_history"; //观看历史	观众
    public String LF_GET_EARN_YESTDAY = PROTOCOL_HEAD + BASE + "/v1/earn/yestoday"; //昨日收益
    public String LF_GET_EARN_TOTAL = PROTOCOL_HEAD + BASE + "/v1/earn/total"; //总收益
    public String LF_POST_SET_NEXT = PROTOCOL_HEAD + BASE + "/v2/room/foreshow/set_next"; //设置主播预告
    public String LF_POST_SET_SIGN = PROTOCOL_HEAD + BASE + "/v2/user/set_sign"; //设置签名

    public String LF_SOPCAST_PEOPLE_CHECK_PERMISSION = PROTOCOL_HEAD + BASE + "/v2/people/go_live";
    public String LF_SOPCAST_PEOPLE_PREVIEW = PROTOCOL_HEAD + BASE + "/v2/people/preview";
    /**
     * Positional %1$s placeholder; formatting with one argument fills it.
     */
    public String LF_SOPCAST_PEOPLE_START_LIVE = PROTOCOL_HEAD + BASE + "/v1/people/%1$s/start_live";
    public String LF_SOPCAST_PEOPLE_STOP_LIVE = PROTOCOL_HEAD + BASE + "/v1/people/%1$s/stop_live";

    public String LF_SOPCAST_ACTOR_CHECK_PERMISSION = PROTOCOL_HEAD + BASE + "/room/show/go_live/v4";
    public String LF_SOPCAST_ACTOR_PREVIEW = PROTOCOL_HEAD + BASE + "/v2/show/preview";
    public String LF_SOPCAST_ACTOR_START_LIVE = PROTOCOL_HEAD + BASE + "/v1/show/%1$s/start_live";
    public String LF_SOPCAST_ACTOR_STOP_LIVE = PROTOCOL_HEAD + BASE + "/v1/show/%1$s/stop_live";

    /**
     * %1s is width 1, so an empty argument becomes a single space in the path.
     */
    public String LF_PEOPLE_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/people/%1s/get_room_info"; //真人直播间详情接口

    public String LF_ACTOR_ROOM_INFO = PROTOCOL_HEAD + BASE + "/room/%s/get_room_info/v2"; //秀场直播间详情接口
    public String LF_ACTOR_ROOM_USER_INFO = PROTOCOL_HEAD + BASE + "/room/%s/get_user_info/v1"; //秀场直播间主播以及公会接口
    /**
     * Never reassigned by notifyChange, so after setBASE it still points at the host the object
     * was built with.
     */
    public String LF_LIVE_ROOM_TYPE = PROTOCOL_HEAD + BASE + "/v1/room/type";
    public String LF_ACTOR_ROOM_HOT_LIST = PROTOCOL_HEAD + BASE + "/v3/show/get_hot_room";

    public String LF_ACTOR_LIST_ACTIVE_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/active"; //活跃榜-全量

    public String LF_ACTOR_LIST_GOLD_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/gold"; //土豪榜-全量
    public String LF_ACTOR_WEEK_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/week"; //周星榜-全量
    public String LF_ACTOR_SCREEN_ALL = PROTOCOL_HEAD + BASE + "/v2/show/%1s/top/screen";

    public String LF_UGC_PUB_WORD_POST_V2 = PROTOCOL_HEAD + BASE + "/v2/fw/send/pic_text";

    public String LF_UP_HEAD_PHOTO_V3 = PROTOCOL_HEAD + BASE + "/v4/user/up_head_photo";

    public String LF_PEOPLE_ROOM_HOT_LIST = PROTOCOL_HEAD + BASE + "/v2/people/get_hot_room"; //真人直播热门接口

    public String LF_DISCOVERY_RECOMMAND = PROTOCOL_HEAD + BASE + "/app/rec"; //发现热门推荐

    public String LF_SOPCAST_LIVE_INFO = PROTOCOL_HEAD + BASE + "/room/%s/stat_info/v1";


    public String LF_SOPCAST_PEOPLE_LIVE_INFO = PROTOCOL_HEAD + BASE + "/v1/people/%1$s/stat/info";

    public String LF_DISCOVERY_NATIONAL_LIVE = PROTOCOL_HEAD + BASE + "/v4/find/peoplelive";	//全国

    public String LF_DISCOVERY_ANCHOR_LIVE = PROTOCOL_HEAD + BASE + "/v4/find/anchors";  // 发现主播

    public String LF_DISCOVERY_VARIETY_SHOW = PROTOCOL_HEAD + BASE + "/v3/find/zy"; //综艺秀场

    public String LF_PEOPLELIVE_SHARE_SUCCESS = PROTOCOL_HEAD + BASE + "/v1/people/share"; //真人直播分享统计

    /**
     * Equal string to LF_ADD_ATTENTION_POST.
     */
    public String LF_ATTENTION_ATT_POST_V2 = PROTOCOL_HEAD + BASE + "/v2/attention/att"; //关注主播添加新的参数

    /**
     * Equal string to LF_ROOM_ADS, which init places in user_block_servicetips.
     */
    public String LF_SHOW_PEOPLE_ACTIVE_V1 = PROTOCOL_HEAD + BASE + "/v1/room/ads"; //秀场,真人头部活动接口

    /**
     * The CMS host is written literally rather than via BASE_CMS, so the environment mode does not
     * affect it.
     */
    public String LF_SHAREBINDING_GET = PROTOCOL_HEAD + "cms.live-platform.example/cms/app/share_binding/get";

    public String LF_GOLBAL_GET = PROTOCOL_HEAD + BASE + "/v1/switch/biz/get"; //全局开关

    /**
     * Ends with "/" so a segment appended directly forms the next path part.
     */
    public String LF_PEOPLE_LITTEL_COFFERS = PROTOCOL_HEAD + "www.live-platform.example/h5/app/peoplelive/pond_data/"; //真人星币金库

    public String LF_GET_USERID_BY_ROOMID = PROTOCOL_HEAD + BASE + "/v1/room/user"; //通过房间号获取主播信息

    public String LF_RED_PACKAGE_CONFIG = PROTOCOL_HEAD + BASE + "/v1/redpack/get"; //红包配置

    /**
     * Built on BASE_M; not reassigned by notifyChange, but BASE_M itself never changes after class
     * load.
     */
    public String LF_GET_WALLET_HOME_PAGE = PROTOCOL_HEAD + BASE_M + "/settlement/w-index";
    public String LF_GET_POPULAR_RANK_PAGE = PROTOCOL_HEAD + BASE_M + "/popular/rank/top";

    public String LF_POST_FAN_BLACK_ADD = PROTOCOL_HEAD + BASE + "/v1/fan/black/add";
    public String LF_POST_FAN_BLACK_DELETE = PROTOCOL_HEAD + BASE + "/v1/fan/black/delete";
    public String LF_POST_FAN_BLACK_LIST = PROTOCOL_HEAD + BASE + "/v1/fan/black/list";

    public String LF_POST_ROOM_REPORT = PROTOCOL_HEAD + BASE + "/v1/anchor/inform";

    public String LF_GET_SET_FANAUTH = PROTOCOL_HEAD + BASE + "/v1/user/set_fanauth";

    public String LF_RED_PACKAGE_SIGN = PROTOCOL_HEAD + BASE + "/v1/redpack/sign";

    public String LF_GET_MOBILE_NOICE_RSA = PROTOCOL_HEAD + BASE + "/v2/mobile/noice";

    public String LF_GET_APPLY_ACTIVITYS = PROTOCOL_HEAD + BASE + "/v1/activity/list";
    public String LF_GET_SHARE_TOPIC = PROTOCOL_HEAD + BASE + "/v2/share/topic/get";

    /**
     * Width-1 %1s placeholder filled by String.format; the argument becomes the path segment after
     * /livehouse/.
     */
    public String LF_MULTI_BROADCAST_ROOM_INFO = PROTOCOL_HEAD + BASE + "/v2/livehouse/%1s/get_room_info"; //直播间基础接口
    public String LF_GET_MULTI_ANCHORS = PROTOCOL_HEAD + BASE + "/v1/lh/multi/anchors"; //获取直播间多人主播的列表
    /**
     * On BASE_M, unlike the neighbouring livehouse fields that use BASE.
     */
    public String LF_MULTI_BROADCAST_RANK = PROTOCOL_HEAD + BASE_M + "/livehouse/%1s/rank"; //直播间h5排行榜
    /**
     * notifyChange assigns this field twice, and its later assignment repeats this path.
     */
    public String LF_MULTI_BROADCAST_STAT_INFO = PROTOCOL_HEAD + BASE + "/v2/livehouse/%1s/get_stat_info"; //直播间统计接口
    public String LF_CONF = PROTOCOL_HEAD + BASE + "/v2/livehouse/event/conf";  //双麦活动页数据接口
    public String LF_GET_MIC_INFO = PROTOCOL_HEAD + BASE + "/room/%1s/get_mic_info_v2"; //获取锁麦状态接口

    public String LF_GET_REPLAY_INFO = PROTOCOL_HEAD + BASE + "/v1/replay/%1s/get_replay_info"; //获取录播基础数据信息
    /**
     * Needs two arguments; formatting with only one throws a MissingFormatArgumentException from
     * java.util.Formatter.
     */
    public String LF_GET_REPLAY_IM_INFO = PROTOCOL_HEAD + BASE + "/replay/message/%1$s/%2$s"; //获取录播消息数据

    public String LF_REPLAY_DELETE = PROTOCOL_HEAD + BASE + "/v1/replay/delete/%1s"; // 删除录播
    public String LF_LIVE_END_DELETE = PROTOCOL_HEAD + BASE + "/v1/liveReplay/delete/%1s"; // 刚开完播的删除录播

    public String LF_HOME_NEW = PROTOCOL_HEAD + BASE + "/v1/app/newbie/get"; //新人
    public String LF_HOME_RECOMMEND = PROTOCOL_HEAD + BASE + "/v3/app/rec/get"; //推荐
    public String LF_HOME_RECOMMEND_V5 = PROTOCOL_HEAD + BASE + "/app/rec/get/v5"; //推荐


    public String LF_LIVE_ROOM_DYNAMIC_PICS_NEW = PROTOCOL_HEAD + BASE + "/v2/fw/fpics";
    /**
     * Equal string to FANS_WALL_INFOS_LIST_GET.
     */
    public String FANS_WALL_INFOS_LIST_GET_NEW = PROTOCOL_HEAD + BASE + "/v5/fw/fds";

    public String LF_ANCHOR_PROXY_VALIDATE = PROTOCOL_HEAD + BASE + "/v1/anchor/proxy/validate"; //处理toast

    public String LF_ATT_RECOMMEND = PROTOCOL_HEAD + BASE + "/v1/app/noatten/rec/get"; //未登录关注页推荐主播列表

    /**
     * Placeholder is the final path segment.
     */
    public String LF_ANCHOR_CARD_GET = PROTOCOL_HEAD + BASE + "/v1/app/anchor/card/get/%1s"; //主播卡片详情数据

    public String LF_MY_ATTENTION_GET_PUBLICNUMBER = PROTOCOL_HEAD + BASE + "/v4/anchors/get"; //主播+公众号列表
    public String LF_MY_ATTENTION_GET_PUBLICNUMBER_INFO = PROTOCOL_HEAD + BASE + "/v1/anchorsP/get"; //获取公众号信息

    public String SHOWS_PUBLIC_INFO = PROTOCOL_HEAD + BASE + "/v1/mp/getProgram";	//公众号详情
    public String SHOWS_PUBLIC_MORE_INFO = PROTOCOL_HEAD + BASE + "/v1/mp/program/more";	//活动、热门公众号
    public String LF_MY_ATTENTION_PUBLICNUMBER_LIST_GET = PROTOCOL_HEAD + BASE + "/v2/ac/fds";	//公众号动态列表 首页、个人中心
    public String LF_MY_ATTENTION_PUBLICNUMBER_ACTIVITY_LIST_SHOW = PROTOCOL_HEAD + BASE + "/v2/mp/getMPAttentionList";	//公众号活动 首页、个人中心

    /**
     * User_block_servicetips entry.
     */
    public String RONGCLOUDTOKEN = PROTOCOL_HEAD + BASE + "/v1/im/getRongCloudToken";
    /**
     * User_block_servicetips entry.
     */
    public String SEND_MESSAGE = PROTOCOL_HEAD + BASE + "/v1/im/sendTextMsg";

    public String SET_IM_AUTH = PROTOCOL_HEAD + BASE + "/v1/im/setImAuth"; //设置IM账号权限
    public String GET_IM_AUTH = PROTOCOL_HEAD + BASE + "/v1/im/getImAuthConfig"; //获取IM账号设置的权限

    public String LF_CAPTCHA_VERIFY_FOR_ANIT_RUBBISH = PROTOCOL_HEAD + BASE + "/v1/m/captcha/verify";
    /**
     * Same path as LOGIN_CAPTCHA_GET, so both fields hold equal strings.
     */
    public String LF_CAPTCHA_GET_FOR_ANTI_RUBBISH = PROTOCOL_HEAD + BASE + "/v1/captcha/get";

    /**
     * Host written literally with only the scheme variable, and not reassigned by notifyChange.
     */
    public String LF_YOU_KU_GET_VIDEO_INFO = PROTOCOL_HEAD + "a.play.api.video-portal.example/common/v5/play"; //获取视频源地址

    public String LF_SPECCAHNNEL_ENTERROOM = PROTOCOL_HEAD + BASE + "/v1/conf/getRoomId"; //获取活动专用频道房间Id

    public String LF_ATT_ONLINE_NUM = PROTOCOL_HEAD + BASE + "/v1/show/getAttOnlineNum"; //获取关注页的在线

    public String LF_REPLAY_LIST = PROTOCOL_HEAD + BASE + "/v1/pp/getAttReplayList"; //直播中心获取回放列表

    public String LF_ROOM_SWITCH = PROTOCOL_HEAD + BASE + "/room/switch/rec/v2"; //房间翻页接口

    public String LF_GET_MULTI_ANCHOR_LIST = PROTOCOL_HEAD + BASE + "/v2/livehouse/anchors"; //直播列表--直播页获取直播正在进行的多人连麦接口
    public String LF_GET_MULTI_ANCHOR_LIST_REPLAY = PROTOCOL_HEAD + BASE + "/replay/anchors/v1"; //直播列表--直播页获取直播已经完成的多人连麦接口

    public String LF_DELETE_ALL_VISIT = PROTOCOL_HEAD + BASE + "/user/delete_all_visit/v1"; //删除观看历史

    public String LF_POST_IM_INFORM_V1 = PROTOCOL_HEAD + BASE + "/im/inform/v1"; //聊天举报

    public String LF_WIDGET_GET = PROTOCOL_HEAD + BASE + "/room/%1s/widget/get";   // 广播后台化 9：16基础配置

    public String LF_SHORT_VIDEO_TAB = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/get"; //短视频列表tab
    public String LF_SHORT_VIDEO_TAB_V2 = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/get/v2"; //短视频列表tab

    public String LF_SHORT_VIDEO_TAB_V3 = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/get/v3"; //短视频列表tab

    public String LF_UPLOAD_VIDEO_CREATE_URL = PROTOCOL_HEAD + BASE + "/video/create/v4"; //上传短视频前请求上传地址
    public String LF_UPLOAD_VIDEO_COMMIT_URL = PROTOCOL_HEAD + BASE + "/video/send/v4"; //上传短视频信息

    public String LF_HOME_ATTENTION_NEW = PROTOCOL_HEAD + BASE + "/v8/show/getAttentionList";		//通栏直播关注列表
    /**
     * notifyChange assigns this field twice with this same path.
     */
    public String LF_HOME_ATTENTION = PROTOCOL_HEAD + BASE + "/v7/show/getAttentionList";		//通栏直播关注列表
    public String LF_HOME_ATTENTION_V1 = PROTOCOL_HEAD + BASE + "/show/getAttentionList/v2";		//直播关注的在线列表
    public String LF_HOME_ATTENTION_V3 = PROTOCOL_HEAD + BASE + "/show/getAttentionList/v3";		//直播关注的在线列表（包括直播和短视频）

    /**
     * User_block_servicetips entry.
     */
    public String LF_SVROOM_VIDEO_INFO = PROTOCOL_HEAD + BASE + "/video/getVideoinfo/v1";		//详细信息
    public String LF_SVROOM_SPONSOR_URL = PROTOCOL_HEAD + BASE + "/v2/sponsor";             	//赞助
    public String LF_SVROOM_SPONSOR_LIST_URL = PROTOCOL_HEAD + BASE + "/sponsor/getSponsorList/v1";      //赞助列表
    public String LF_SVROOM_DANMU = PROTOCOL_HEAD + BASE + "/video/getLastBarrage/v1";      //历史弹幕
    public String LF_SVROOM_VIDEO_INDEX = PROTOCOL_HEAD + BASE + "/video/getUserVideoIndex/v1";      //个人短视频列表,包括点赞\作品
    public String LF_SVROOM_VIDEO_INDEX_PAGE = PROTOCOL_HEAD + BASE + "/video/getVideoIndex/v1";      //短视频列表分享完成之后底部
    public String LF_REQ_OOS_VIDURL = PROTOCOL_HEAD + BASE + "/video/play/v1";      // 获取OSSid去播放

    public String LF_SVROOM_VIDEO_INDEX_V2 = PROTOCOL_HEAD + BASE + "/video/getUserVideoIndex/v2";      // 个人短视频列表,包括点赞\作品
    public String LF_SVROOM_VIDEO_INDEX_PAGE_V2 = PROTOCOL_HEAD + BASE + "/video/getVideoIndex/v2";      //视频列表翻页
    public String LF_SVROOM_VIDEO_REC = PROTOCOL_HEAD + BASE + "/app/shortvideo/rec/inplay/get/v2";      //底部推荐列表 第三版

    public String LF_SVROOM_VIDEO_INFORM = PROTOCOL_HEAD + BASE + "/video/inform/v1";      //举报短视频

    //短视频音乐库
    public String LF_SHORT_VIDEO_MUSIC_LIB_QUERY_CATEGORY = PROTOCOL_HEAD + BASE + "/music/queryCategory/v1";      //获取短视频音乐库的品种列表
    public String LF_SHORT_VIDEO_MUSIC_LIB_QUERY_MUSIC_BY_CATEGORY = PROTOCOL_HEAD + BASE + "/music/queryMusicByCategory/v1";      //根据品种获取所属音乐列表
    public String LF_SHORT_VIDEO_MUSIC_LIB_QUERY_RECOMMEND_MUSIC = PROTOCOL_HEAD + BASE + "/music/queryRecommendMusic/v1";      //获取推荐的音乐

    public String LF_SHARE_SHORT_VIDEO = PROTOCOL_HEAD + BASE + "/video/share/info/get/v1";      //获取短视频分享信息

    public String LF_ROOM_SHOW_PREVIEW_RTP = PROTOCOL_HEAD + BASE + "/room/show/preview/v4";      //开播页面获取rtp推流/rtmp推流

    public String LF_TOPIC_ALL_LIST = PROTOCOL_HEAD + BASE + "/topic/list/v1";
    public String LF_TOPIC_CHOICE_LIST = PROTOCOL_HEAD + BASE + "/topic/publishing/v1";
    public String LF_TOPIC_DETIAL = PROTOCOL_HEAD + BASE + "/topic/detail/v1";
    public String LF_TOPIC_HOTTEST = PROTOCOL_HEAD + BASE + "/topic/hottest/v1";
    public String LF_TOPIC_NEWEST = PROTOCOL_HEAD + BASE + "/topic/newest/v1";
    public String LF_TOPIC_SHARE = PROTOCOL_HEAD + BASE + "/topic/share/v1";

    public String LF_CONTENT_CHECK = PROTOCOL_HEAD + BASE + "/community/content/check";


    public String LF_LIVE_TOPIC_DETAIL = PROTOCOL_HEAD + BASE + "/topic/ldetail/v1";						//话题详情
    public String LF_LIVE_TOPIC_DETAIL_LIST = PROTOCOL_HEAD + BASE + "/topic/livelist/v1";		//话题详情中主播列表
    public String LF_LIVE_TOPIC_CHOICE_LIST = PROTOCOL_HEAD + BASE + "/topic/living/v1";		//直播间通过所选话题打开列表
    public String LF_LIVE_TOPIC_SHARE = PROTOCOL_HEAD + BASE + "/topic/lshare/v1";		//直播间话题分享
    /**
     * Ends with "utdid=", so the value is appended directly as a query parameter.
     */
    public String LF_GET_SDK_CONF = PROTOCOL_HEAD + BASE + "/sdk/conf/get?utdid=";

    public String LF_ATT_ONLINE_NUM_V1 = PROTOCOL_HEAD + BASE + "/community/getAttOnlineNum/v1";	//图片直播获取关注最新在线数

    public String LF_MUSIC_SEARCH = PROTOCOL_HEAD + BASE + "/music/search/v1";	//音乐搜索

    /**
     * Equal string to LF_SHORT_VIDEO_MUSIC_LIB_QUERY_MUSIC_BY_CATEGORY.
     */
    public String LF_MUSIC_QUERYMUSICBYCATEGORY = PROTOCOL_HEAD + BASE + "/music/queryMusicByCategory/v1";
    public String LF_MUSIC_ADDUSERMUSICRELATION = PROTOCOL_HEAD + BASE + "/music/addUserMusicRelation/v1";
    public String LF_MUSIC_DELETEUSERMUSICRELATION = PROTOCOL_HEAD + BASE + "/music/deleteUserMusicRelation/v1";
    public String LF_MUSIC_QUERYMUSICBYUSERID = PROTOCOL_HEAD + BASE + "/music/queryMusicByUserId/v1";

    public String LF_HOME_RECOMMEND_V6 = PROTOCOL_HEAD + BASE + "/app/rec/get/v6"; //推荐
    public String LF_HOME_RECOMMEND_V7 = PROTOCOL_HEAD + BASE + "/app/rec/get/v7"; //推荐
    public String LF_HOME_RECOMMEND_V8 = PROTOCOL_HEAD + BASE + "/app/rec/get/v8"; //推荐
    public String LF_GET_TAB_AREA_NAME = PROTOCOL_HEAD + BASE + "/lbs/location"; //最新同城获取地域名
    public String LF_GET_AREA_LIST = PROTOCOL_HEAD + BASE + "/lbs/area/conf"; //城市列表接口
    public String LF_GET_AREA_LIST_DETAIL_DATA = PROTOCOL_HEAD + BASE + "/app/area/list/v2"; //最新同城，内页，直播，录播
    public String LF_GET_VIDEO_AREA_LIST = PROTOCOL_HEAD + BASE + "/app/area/videoList/v1"; //获取视频列表数据
    public String LF_GET_LIVE_LIST = PROTOCOL_HEAD + BASE + "/app/area/liveList/v2"; //获取直播列表数据

    /**
     * Ends with "?" so query parameters are appended directly; both verify URLs use BASE_M and are
     * not reassigned by notifyChange.
     */
    public String LF_ZHIMA_VERIFY = PROTOCOL_HEAD + BASE_M + "/identity/zmxy/callback?"; //直播认证芝麻认证
    public String LF_ALIPAY_VERIFY = PROTOCOL_HEAD + BASE_M + "/identity/alicertify/callback?"; //直播认证实名认证

    public String LF_GET_ENTRANCE = PROTOCOL_HEAD + BASE + "/v1/entrance"; //直播类型

    /**
     * The %s sits inside the query string and is not URL-encoded by String.format.
     */
    public String LF_RANK_REGION = PROTOCOL_HEAD + BASE + "/room/rank/region?groupId=%s"; //排行榜地址

    /**
     * Two %s slots filled in order, groupId then type.
     */
    public String LF_WEEX_CITY_RANK = PROTOCOL_HEAD + BASE + "/weex/cityrank?groupId=%s&type=%s"; //排行榜地址

    public String LF_FANS_WALL_INFOS_LIST_GET_V7 = PROTOCOL_HEAD + BASE + "/fw/fds/v8";        //粉丝墙动态列表

    public String LF_LIVE_ROOM_DYNAMIC_PICS_V3 = PROTOCOL_HEAD + BASE + "/fw/fpics/v3";        //粉丝墙动态V3

    /**
     * On BASE_M and not reassigned by notifyChange.
     */
    public String LF_LIVE_ROOM_PK_NOTICE = PROTOCOL_HEAD + BASE_M + "/battle/announcement";  //PK公告

    public String LF_FACETIME_CALL = PROTOCOL_HEAD + BASE + "/facetime/call";  //呼叫主播

    public String LF_FACETIME_ACCEPT = PROTOCOL_HEAD + BASE + "/facetime/accept";  //确认视频聊天，通知视频聊天开始

    public String LF_FACETIME_HEARTBEAT = PROTOCOL_HEAD + BASE + "/facetime/heartbeat";  //视频聊天心跳

    public String LF_FACETIME_HANGUP = PROTOCOL_HEAD + BASE + "/facetime/hangup";  //通知服务器视频聊天结束

    public String LF_FACETIME_END = PROTOCOL_HEAD + BASE + "/facetime/end/info";  //id获取聊天结束金额

    public String LF_FACETIME_BILLS = PROTOCOL_HEAD + BASE + "/facetime/getBills";  //主动获取金额

    public String LF_LIVE_ROOM_MISSION = PROTOCOL_HEAD + BASE + "/sns/mcenter/missions/v1";	//仓库奖品列表

    public String LF_LIVE_ROOM_LIST_USER_BOX = PROTOCOL_HEAD + BASE + "/sns/mcenter/listUserBox/v1";		//用户奖品列表

    public String LF_BOOT = PROTOCOL_HEAD + BASE + "/v1/app/boot";		//开机启动信息

    public String LF_CHAT_LIST = PROTOCOL_HEAD + BASE + "/app/rec/chat/list/v1";		//聊天推荐列表数据

    public String LF_ABILITY_DISPLAY = PROTOCOL_HEAD + BASE + "/facetime/ability/display/v1";		//主播的能力详情数据

    public String LF_ABILITY_PRICE = PROTOCOL_HEAD + BASE + "/facetime/ability/price/v1";		//主播能力价格服务

    public String LF_ABILITY_UPLOAD_MEDIA = PROTOCOL_HEAD + BASE + "/facetime/ability/apply/v1";		//主播能力价格文件上传

    public String LF_ABILITY_SEND_SKILLS = PROTOCOL_HEAD + BASE + "/facetime/ability/send/v1";		//主播能力发送

    public String LF_ABILITY_TEXT_CHECK = PROTOCOL_HEAD + BASE + "/facetime/ability/descCheck/v1";		//能力文字检测

    public String LF_ABILITY_CHANGE_MEDIA = PROTOCOL_HEAD + BASE + "/facetime/ability/update/va/v1";		//主播更换音视频

    public String LF_ABILITY_CHANGE_TEXT = PROTOCOL_HEAD + BASE + "/facetime/ability/update/desc/v1";		//主播更换信息

    public String LF_FACETIME_NODISTURB = PROTOCOL_HEAD + BASE + "/facetime/updateAnchorStatus";		//主播设置请勿打扰

    public String LF_FACETIME_ANCHORINFO = PROTOCOL_HEAD + BASE + "/facetime/ability/anchorInfo/v1";		//主播信息和状态查询

    public String LF_FACETIME_APPLY_RECORD = PROTOCOL_HEAD + BASE + "/facetime/ability/applyingRecord/v1";		//获取申请中的资料

    public String LF_FACETIME_TOP10 = PROTOCOL_HEAD + BASE + "/facetime/top10";     //排行列表

    public String LF_NO_CAPTCHA = PROTOCOL_HEAD + BASE + "/online/nc/check";		//无封验证码

    public String LF_FACETIME_REPORT = PROTOCOL_HEAD + BASE + "/v1/coolchat/inform";		//聊天举报

    public String LF_FACETIME_ONLINEANCHORINFO = PROTOCOL_HEAD + BASE + "/facetime/anchorInfo";
    public String LF_ROOM_TOP_RANK = PROTOCOL_HEAD + BASE + "/app/rec/top/rank/tab";
    public String LF_IMPRESSION_GET = PROTOCOL_HEAD + BASE + "/anchor/tag/get";		//主播印象列表
    public String LF_IMPRESSION_GOMMIT = PROTOCOL_HEAD + BASE + "/anchor/tag/commit";		//主播印象

    /**
     * On BASE_M and not reassigned by notifyChange.
     */
    public String LF_VIP_PAGE = PROTOCOL_HEAD + BASE_M + "/vipInfo/page";
    /**
     * Built on BASE but absent from notifyChange, so setBASE leaves it on the construction-time
     * host.
     */
    public String LF_ACTOR_UPLOAD_COVER = PROTOCOL_HEAD + BASE + "/anchor/cover/save";

    //------------BASE_CPS----------
    public String LF_SDK_EXCHANGE_CPS = PROTOCOL_HEAD + BASE_CPS + "/redirect.html";
    /**
     * Uses BASE, unlike LF_SDK_EXCHANGE_CPS above, which uses BASE_CPS.
     */
    public String LF_SDK_ENTER_BY_UID = PROTOCOL_HEAD + BASE + "/mychannel/enter";
    /**
     * Query already open with "cps=", so the value is appended directly.
     */
    public String LF_SDK_ENTERTAINMENT_LIVEHOUSE = PROTOCOL_HEAD + BASE_M + "/sdk/ve?appid=YOUR_APP_ID&cps=";
    /**
     * The only field built on BASE_CMS.
     */
    public String LF_SDK_HOME_ATTENTION = PROTOCOL_HEAD + BASE_CMS
            + "/cms/portal/sdk/center/h5/attention/v5?appid=YOUR_APP_ID&cps=";
    public String LF_SDK_ATTENTION_RED_FLAG = PROTOCOL_HEAD + BASE + "/attention/redflag";
    public String LF_SDK_HOME_RECOMMEND = PROTOCOL_HEAD + BASE + "/v3/app/rec/get/sdk";
    public String LF_SDK_DISCOVERY_ANCHOR_LIVE = PROTOCOL_HEAD + BASE + "/v4/find/anchors/sdk";
    public String LF_SDK_HOME_NEW = PROTOCOL_HEAD + BASE + "/v1/app/newbie/get/sdk";

    public String LF_SDK_VISIT_HISTORY = PROTOCOL_HEAD + BASE + "/user/visit/history/v1";  //新的历史记录
    //-----------------引流接口------------------
    public String LF_ACTOR_ROOM_INFO_NEW = PROTOCOL_HEAD + BASE + "/room/%s/get_room_info/v2";
    /**
     * Equal string to LF_ACTOR_ROOM_USER_INFO.
     */
    public String LF_ACTOR_ROOM_USER_INFO_NEW = PROTOCOL_HEAD + BASE + "/room/%s/get_user_info/v1";

    //-----------------拼团接口------------------
    public String LF_ROOM_MODIFY_INFO_MOD = PROTOCOL_HEAD + BASE + "/room/info/mod";
}
