package com.youku.laifeng.baselib.constant;

/**
 * Protocol links of the app. Outer links (from a browser, a push or a web page) use the
 * "garbeto://" scheme; inner links, started through LFSchemeUtil, use "lf://". A link that takes an
 * id ends in "/" and the id is appended.
 */
public class LaifengProtocol {
    public static final String GARBETO_SCHEME_OUTER = "garbeto://";
    public static final String GARBETO_SCHEME_INNER = "lf://";

    public static final String GARBETO_PROTOCOL_JUMPTOROOM_OUTER = GARBETO_SCHEME_OUTER + "room/";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_INNER = GARBETO_SCHEME_INNER + "room/";
    /** SDK builds enter a room through this link, with the room's values as parameters. */
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_INNER_SDK = GARBETO_SCHEME_INNER + "sdkroom";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_ROOM_ID_SDK = "roomId";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_CPS_SDK = "cps";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_ROOM_TYPE_SDK = "roomType";
    public static final String GARBETO_PROTOCOL_JUMPTOREPLAY_OUTER = GARBETO_SCHEME_OUTER + "replay/";
    public static final String GARBETO_PROTOCOL_SOMEONEPAGE_OUTER = GARBETO_SCHEME_OUTER + "userpage/";
    public static final String GARBETO_PROTOCOL_HOME_OUTER = GARBETO_SCHEME_OUTER + "home";
    public static final String GARBETO_PROTOCOL_FANSWALL = GARBETO_SCHEME_OUTER + "fanswall";
    public static final String GARBETO_PROTOCOL_WEBVIEW_OUTER = GARBETO_SCHEME_OUTER + "webview";
    public static final String GARBETO_PROTOCOL_VIDEO = GARBETO_SCHEME_OUTER + "video/";
    public static final String GARBETO_SHORTVIDEO = GARBETO_SCHEME_OUTER + "shortvideo/";
    public static final String GARBETO_PROTOCOL_TOPIC_ALL = GARBETO_SCHEME_OUTER + "topic/all";
    public static final String GARBETO_PROTOCOL_TOPIC_DETIAL = GARBETO_SCHEME_OUTER + "topic/detail/";
    public static final String GARBETO_PROTOCOL_LIVE_TOPIC_DETAIL = GARBETO_SCHEME_OUTER + "livetopic/detail/";
    public static final String GARBETO_PROTOCOL_RECHARGE = GARBETO_SCHEME_OUTER + "recharge";
    public static final String GARBETO_PROTOCOL_VIDEO_CHAT_LIST = GARBETO_SCHEME_OUTER + "videochat/list";
    public static final String GARBETO_PROTOCOL_QUIZ_HOME = GARBETO_SCHEME_OUTER + "quiz/home";

    /** Tabs of the home screen, matched whole. */
    public static final String GARBETO_PROTOCOL_ACTIVITY_HOME = GARBETO_SCHEME_INNER + "activity/home";
    public static final String GARBETO_PROTOCOL_ACTIVITY_PLAZA = GARBETO_SCHEME_INNER + "activity/plaza";
    public static final String GARBETO_PROTOCOL_ACTIVITY_TRAILERS = GARBETO_SCHEME_INNER + "activity/trailers";
    public static final String GARBETO_PROTOCOL_ACTIVITY_ATTENTION = GARBETO_SCHEME_INNER + "activity/attention";
    public static final String GARBETO_PROTOCOL_ACTIVITY_PUBLISH = GARBETO_SCHEME_INNER + "activity/publish";
}
