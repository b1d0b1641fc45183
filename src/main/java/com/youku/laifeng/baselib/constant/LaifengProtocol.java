package com.youku.laifeng.baselib.constant;

/**
 * The app's jump protocols: "garbeto://" links come from outside the app (browser, push, share),
 * "lf://" links are the inner ones that the app's router dispatches, "lfsdk://" the SDK's (room
 * id, cps and type go as query parameters, as GarbeToManager sends them). A link names a page by
 * its host; ids follow the last '/'.
 */
public class LaifengProtocol {
    // outer links (JumpINActivity)
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_OUTER = "garbeto://room/";
    public static final String GARBETO_PROTOCOL_SOMEONEPAGE_OUTER = "garbeto://userpage/";
    public static final String GARBETO_PROTOCOL_HOME_OUTER = "garbeto://home";
    public static final String GARBETO_PROTOCOL_FANSWALL = "garbeto://fanswall";
    public static final String GARBETO_PROTOCOL_JUMPTOREPLAY_OUTER = "garbeto://replay/";
    public static final String GARBETO_PROTOCOL_VIDEO = "garbeto://video/";
    public static final String GARBETO_PROTOCOL_WEBVIEW_OUTER = "garbeto://webview";
    public static final String GARBETO_PROTOCOL_RECHARGE = "garbeto://recharge";
    public static final String GARBETO_PROTOCOL_VIDEO_CHAT_LIST = "garbeto://videochatlist";
    public static final String GARBETO_PROTOCOL_QUIZ_HOME = "garbeto://quizhome";

    // inner links
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_INNER = "lf://room/";
    public static final String GARBETO_PROTOCOL_ACTIVITY_HOME = "lf://homev3/home";
    public static final String GARBETO_PROTOCOL_ACTIVITY_PLAZA = "lf://homev3/plaza";
    public static final String GARBETO_PROTOCOL_ACTIVITY_TRAILERS = "lf://homev3/trailers";
    public static final String GARBETO_PROTOCOL_ACTIVITY_ATTENTION = "lf://homev3/attention";
    public static final String GARBETO_PROTOCOL_ACTIVITY_PUBLISH = "lf://ugcpub";
    public static final String GARBETO_SHORTVIDEO = "lf://shortvideo/";
    public static final String GARBETO_PROTOCOL_TOPIC_ALL = "lf://topic/all";
    public static final String GARBETO_PROTOCOL_TOPIC_DETIAL = "lf://topicdetail/";
    public static final String GARBETO_PROTOCOL_LIVE_TOPIC_DETAIL = "lf://livetopic/";

    // SDK room link and the keys of its parameters
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_INNER_SDK = "lfsdk://room/";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_ROOM_ID_SDK = "roomId";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_CPS_SDK = "cps";
    public static final String GARBETO_PROTOCOL_JUMPTOROOM_ROOM_TYPE_SDK = "type";
}
