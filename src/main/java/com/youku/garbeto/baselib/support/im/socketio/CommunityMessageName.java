/*
 * Collects the event names exchanged with the IM server as compile-time String constants; the
 * class has no state or methods, so callers read the fields directly and compare or send the
 * strings. Most PascalCase request names have a twin made by appending "_response", while most
 * lowercase names, such as "gift_reset" or "hot_circle_update", have no twin. Some fields share
 * one value, so code that dispatches on a received string cannot tell those fields apart. Java
 * copies each static final String constant into every class that reads it, so a changed value only
 * reaches callers after they are recompiled.
 */
package com.youku.garbeto.baselib.support.im.socketio;

/**
 * IM服务器的name
 *
 */
public class CommunityMessageName {
    /**
     * Suffix that the paired reply names end with: for example "Chat" plus "_response" gives
     * "Chat_response", the value of NAME_SEND_CHAT_DOWN_STREAM. Each reply field spells out its
     * whole string, so changing this suffix alone changes none of them.
     */
    private static final String IM_SUFFIX_RESPONSE = "_response";

    /**
     * 成功进入聊天室
     */
    public static final String ENTER_ROOM_MSG = "result";
    /**
     * 插入聊天消息
     */
    public static final String CHAT_MESSAGE = "chatMessage";
    
    /**
     * 更新礼物状态
     */
    public static final String EVENT_GIFT_RESET = "gift_reset";

    /**
     * 观看直播获取礼物Tip
     */
    public static final String WATCH_LIVE_FOR_GIFT_TIP = "watch_live_for_gift_tip";
    
    /**
     * 通知用户进入直播间欢迎
     */
    public static final String ENTER_MSG = "enterMessage";
    /**
     * 增加心率
     */
    public static final String EVENT_NAME = "psUpdate";
    /**
     * 用户进入直播间
     */
    public static final String EVENT_USER_LIST = "userlist";
    /**
     * 用户累计数量
     */
    public static final String EVENT_USER_COUNT = "usercount";
    /**
     * 领奖语音消息通知
     */
    public static final String LOTTERY = "lottery";
    /**
     * 小喇叭
     */
    public static final String HORN_MESSAGE = "hornMessage";
    
    /**
     * 红包到期SYNC
     */
    public static final String NAME_RED_PACK_OVER_DUE_ASYNC = "redpack_overdue";
    
    
    /**
     * 提示关爱
     */
    public static final String FORCEWARNING_MESSAGE = "forceWarning";
    /**
     * 关爱倒计时
     */
    public static final String FORCE_STOP_MESSAGE = "forceStop";

    
    //跑道消息-START
    /**
     * 跑道黄金喇叭
     */
    public static final String GOLDHORN_MESSAGE = "hornMessage";
    /**
     * 跑道银河消息
     */
    public static final String POPULAR_SCREEN_MESSAGE = "popular_screen";
    /**
     * 跑道购买守护/活动赠送守护/护法普通消息
     */
    public static final String PURCHASE_GUARDIAN_MESSAGE = "psNotice";
    /**
     * 跑道护法矩阵驾到/移除/欢迎消息
     */
    public static final String PATRONSAINT = "PatronSaint";
    //跑道消息-END
    
    /**
     * 游戏消息
     */
    public static final String FLASHINFO_MESSAGE = "flashinfo";
    /**
     * The string "attention" is also the start of the two attention_user_update names below, so
     * code that matched by prefix instead of equality would catch all three.
     */
    public static final String ATTENTION_MSG = "attention";

    /**
     * 相互关注更新流（ID插入相同后缀_third，不相同后缀_other）
     */
    public static final String ATTENTION_USER_UPDATE = "attention_user_update";
    /**
     * Equals ATTENTION_USER_UPDATE with "_other" appended, one of the two suffixes named in the
     * comment above; the two names share a stem, so they must be compared as whole strings.
     */
    public static final String ATTENTION_USER_UPDATE_OTHER = "attention_user_update_other";

    /**
     * 插入一条广播消息
     */
    public static final String BROADCAST = "broadcast";

    /**
     * 用户踢出直播间
     */
    public static final String KICK_OUT_MESSAGE = "userRoomKickout";
    /**
     * Differs from KICK_OUT_MESSAGE only by its "All" ending; a startsWith check on
     * "userRoomKickout" would match all three kick-out names, so equality is what keeps them
     * apart.
     */
    public static final String KICK_OUT_MESSAGE_ALL = "userRoomKickoutAll";
    /**
     * Same value as CHANNELMANAGMENT_KICKOUT_MSG further down, so a received "userRoomKickoutV2"
     * matches both fields and code keyed on either sees the same events.
     */
    public static final String KICK_OUT_MESSAGE_V2 = "userRoomKickoutV2";
    /**
     * 主播等级提示
     */
    public static final String ANCHOR_LEVEL_MESSAGE = "levelMsg";
    /**
     * 插入一条流状态改变的消息
     */
    public static final String STREAM_CHANGE = "user_stream";

    /**
     * 坐席变更
     */
    public static final String MIC_CHANGE = "mic_change";
    /**
     * Versioned form of MIC_CHANGE; the two strings differ, so code comparing against one does not
     * match the other.
     */
    public static final String MIC_CHANGE_V2 = "mic_change_v2";

    /**
     * 插入一条发消息的消息
     */
    public static final String SEND_GIFT = "SendGift";
    /**
     * 旧的pc端发送礼物消息通知
     */
    public static final String SEND_GIFT_COMPAT = "sendGift";
    /**
     * 赠送星星
     */
    public static final String SEND_STAR = "sendStar";
    /**
     * 插入一条发消息反馈的消息
     */
    public static final String SEND_GIFT_RESPONSE = "SendGift_response";

    /**
     * 直播间工具箱魔法盒子
     */
    public static final String MC_BOX = "mc_box";
    /**
     * 直播间工具箱任务通知
     */
    public static final String MC_MISSION = "mc_mission";
    /**
     * 直播间工具箱魔法盒子新增消息
     */
    public static final String MC_BOX_ADD = "mc_box_add";
    /**
     * 直播间工具箱任务通知新增消息
     */
    public static final String MC_MISSION_ADD = "mc_mission_add";
    /**
     * 钻石变更通知消息
     */
    public static final String MC_REFRESH = "mc_refresh";
    /**
     * 直播间top关注状态
     */
    public static final String MC_FM_ATTENT = "mc_fm_attent";
    /**
     * 直播间top粉丝状态
     */
    public static final String MC_FM_LOGIN = "mc_fm_login";
    /**
     * 直播间头部粉丝提示关注状态
     */
    public static final String MC_FM_TO_ATTENT = "mc_fm_to_attent";
    /**
     * 血气值和爆炸状态
     */
    public static final String USER_FIRST_PRAISE = "UserFirstPraise";
    /**
     * Reply twin of USER_FIRST_PRAISE, built as that value plus "_response".
     */
    public static final String USER_FIRST_PRAISE_RESPONSE = "UserFirstPraise_response";
    /**
     * The value is "user_first_praised1", with a trailing digit; it is a different string from
     * "user_praised1", held by the NAME_OTHER_USER_PRISE fields below, so neither matches the
     * other.
     */
    public static final String USER_OTHER_FIRST_PRAISE = "user_first_praised1";

    /**
     * 幸运礼物中奖消息
     * 该消息的接受v2版本
     */
    public static final String USER_PRISE_GET_PRIZE = "praise_winning";

    /**
     * No "_response" twin is declared for this name, unlike NAME_PEOPLELIVESHARE just below.
     */
    public static final String NAME_SHOWLIVESHARE = "XiuLiveShare";

    public static final String NAME_PEOPLELIVESHARE = "PeopleLiveShare";
    public static final String PEOPLELIVESHARE_RESPONSE = "PeopleLiveShare_response";

    /**
     * 主播后台强制禁言
     */
    public static final String CHANNELMANAGMENT_BAN_SPEAK_MSG = "userRoomBanpeakV2";
    /**
     * 主播后台踢出观众
     */
    public static final String CHANNELMANAGMENT_KICKOUT_MSG = "userRoomKickoutV2";

    /**
     * 取消管理员
     */
    public static final String CHANNELMANAGMENT_UNADMIN_MSG = "userRoomDegradeManagerV2";

    /**
     * 增加管理员
     */
    public static final String CHANNELMANAGMENT_ADMIN_MSG = "userRoomPromoteManagerV2";

    /**
     * 用户赠送礼物
     */
    public static final String SEND_GIFT_TO_USER = "sendGift2User";
    /**
     * 赠送大礼物通知消息
     */
    public static final String SEND_BIG_GIFT = "sendBigGift";
    /**
     * 用户不活跃提示
     */
    public static final String ROOM_HOT_MESSAGE = "room_hot";
    /**
     * 分享
     */
    public static final String ROOM_SHARE = "room_share";
    /**
     * 系统消息
     */
    public static final String ROOM_SYSTEM = "room_system";



    /**
     * 查看用户
     */
    public static final String ANCHOR_TOP_ANNOUNCEMENT="anchor_top_announcement";

    /**
     * 主播权重
     */
    public static final String ANCHORWEIGHTINDEX="anchorWeightIndex";


    /**
     * 新的道具系统消息通知
     */
    public static final String NAME_DAILY_TASK_INIT_ASYNC = "daily_task_init";//聊天间体验等级和经验更新sync

    /**
     * Capitalised "Pack" is distinct from "pack_change" two fields down; String.equals is
     * case-sensitive, so the two never match each other.
     */
    public static final String PACKAGE_CONSUME = "Pack";//道具增减

    public static final String PACKAGE_CONSUME_RESPONSE = "Pack_response";//道具增减response

    /**
     * Despite RESPONSE in the field name, the value has no "_response" suffix; it is a standalone
     * lowercase name, not the reply twin of PACKAGE_CONSUME.
     */
    public static final String PACKAGE_CHANGE_RESPONSE = "pack_change";//道具变化

    public static final String PACKAGE_PACK_INFO = "PackInfo";//活动弹窗道具查询

    /**
     * Reply twin of PACKAGE_PACK_INFO, formed by appending "_response"; its value has no relation
     * to "pack_change".
     */
    public static final String PACKAGE_PACK_INFO_RESPONSE = "PackInfo_response";//道具变化

    /**
     * The hot-circle names come in two shapes: PascalCase requests ("HotCircleSend",
     * "BuyEnthusiasm", "HotCircleInit", "HotCircleTake"), each with a "_response" twin, and one
     * lowercase name, "hot_circle_update", with none.
     */
    public static final String NAME_HOT_CIRCLE_FREE_SEND = "HotCircleSend";//热度值

    public static final String NAME_HOT_CIRCLE_FREE_SEND_RESPONSE = "HotCircleSend_response";//热度值response

    /**
     * Its value shares no text with the HotCircle names, so grouping by a "HotCircle" prefix would
     * leave this pair out.
     */
    public static final String NAME_HOT_CIRCLE_PAY_SEND = "BuyEnthusiasm";//购买热度值

    public static final String NAME_HOT_CIRCLE_PAY_SEND_RESPONSE = "BuyEnthusiasm_response";//购买热度值response

    /**
     * The only lowercase name in the hot-circle group; it has no reply twin.
     */
    public static final String NAME_HOT_CIRCLE_UPDATE = "hot_circle_update";//热度值async

    public static final String NAME_HOT_CIRCLE_INIT = "HotCircleInit";//热度值初始化

    public static final String NAME_HOT_CIRCLE_INIT_RESPONSE = "HotCircleInit_response";//热度值初始化

    /**
     * Gold-experience group: one PascalCase name with its reply twin, then two lowercase names
     * whose values differ only in the middle word, "exp" versus "room".
     */
    public static final String NAME_GOLD_EXP_USER = "GoldExpUser";

    public static final String NAME_GOLD_EXP_USER_RESPONSE = "GoldExpUser_response";

    public static final String NAME_GOLD_EXP_USER_UPDATE = "gold_exp_update";

    public static final String NAME_GOLD_EXP_ROOM_UPDATE = "gold_room_update";

    /**
     * 金币任务
     */
    public static final String NAME_DAILY_TASK_RECEIVE = "DailyTaskReceive";
    /**
     * The value is "daily_task_update", not "daily_task_receive", so code must match the string as
     * written rather than the field name.
     */
    public static final String NAME_DAILY_TASK_RECEIVE_ASYNC = "daily_task_update";
    public static final String NAME_DAILY_TASK_RECEIVE_RESPONSE = "DailyTaskReceive_response";

    /**
     * The lowercase counterpart "daily_task_init" is NAME_DAILY_TASK_INIT_ASYNC, declared earlier
     * above PACKAGE_CONSUME rather than beside this pair.
     */
    public static final String NAME_DAILY_TASK_INIT = "DailyTaskInit";
    public static final String NAME_DAILY_TASK_INIT_RESPONSE = "DailyTaskInit_response";

    /**
     * 礼物任务
     */
    public static final String NAME_COMMUNITY_NOTICE_GET = "CommunityNoticeGet";
    public static final String NAME_COMMUNITY_NOTICE_GET_RESPONSE = "CommunityNoticeGet_response";
    public static final String NAME_COMMUNITY_NOTICE_UPDATE_RESPONSE = "CommunityNoticeUpdate_response";
    /**
     * Declared after its own reply twin; field order has no effect, only the string values matter.
     */
    public static final String NAME_COMMUNITY_NOTICE_UPDATE = "CommunityNoticeUpdate";
    /**
     * Lowercase name with no twin, written with underscores between the words of the PascalCase
     * names above.
     */
    public static final String NAME_COMMUNITY_NOTICE_UPDATE_ASYNC = "community_notice_update";

    /**
     * 星光值心率
     */
    public static final String NAME_ACTIVE_STAGE_GET = "ActiveStageGet";
    public static final String NAME_ACTIVE_STAGE_GET_RESPONSE = "ActiveStageGet_response";
    public static final String NAME_ACTIVE_STAGE_UPDATE_RESPONSE = "ActiveStageUpdate_response";
    public static final String NAME_ACTIVE_STAGE_UPDATE_ASYNC = "active_stage_update";
    /**
     * Request whose reply is NAME_ACTIVE_STAGE_UPDATE_RESPONSE; the field name ends in UP while
     * the value carries no suffix.
     */
    public static final String NAME_ACTIVE_STAGE_UPDATE_UP = "ActiveStageUpdate";

    /**
     * 星光等级
     */
    public static final String NAME_ACTIVE_LEVEL_GET = "ActiveLevelGet";
    public static final String NAME_ACTIVE_LEVEL_GET_RESPONSE = "ActiveLevelGet_response";
    /**
     * Despite GET in the field name, the value is the lowercase "active_level_update", a
     * standalone name rather than part of the Get pair.
     */
    public static final String NAME_ACTIVE_LEVEL_GET_UPDATE = "active_level_update";

    /**
     * 红包通知
     */
    public static final String NAME_ASSIGN_RED_PACK = "AssignRedpack";
    public static final String NAME_ASSIGN_RED_PACK_RESPONSE = "AssignRedpack_response";
    /**
     * Lowercase form of the same words as "AssignRedpack", with no reply twin.
     */
    public static final String NAME_ASSIGN_RED_PACK_ASYNC = "assign_redpack";

    /**
     * The lowercase red-pack names, this one and "redpack_overdue" (NAME_RED_PACK_OVER_DUE_ASYNC
     * near the top), stand apart from the PascalCase request and reply pairs around them.
     */
    public static final String NAME_RED_PACK_PICKED_UP_ASYNC = "redpack_picked_up";

    /**
     * Its value contains no "redpack" text, so prefix-based grouping would not place it with the
     * red-pack names.
     */
    public static final String NAME_POND_REMAIN_CHANGE = "pond_remain_change";



    /**
     * The value spells "Grabed" while the field name says GRADED; comparisons use the value as
     * written.
     */
    public static final String NAME_GRADED_RED_PACK_USER_LIST= "GrabedRedpackUserList";
    public static final String NAME_GRADED_RED_PACK_USER_LIST_RESPONSE = "GrabedRedpackUserList_response";

    public static final String NAME_GRAD_RED_PACK= "GrabRedpack";
    public static final String NAME_GRAD_RED_PACK_RESPONSE= "GrabRedpack_response";
    /**
     * The value "user_grabed_redpack" differs from PLU_USER_GRABED_REDPACK further down, which
     * holds "plu_user_grabed_redpack1", so the two never match.
     */
    public static final String NAME_GRAD_RED_PACK_ASYNC = "user_grabed_redpack";

    public static final String NAME_POND_DATA= "PondData";
    public static final String NAME_POND_DATA_RESPONSE= "PondData_response";

    public static final String NAME_MY_RED_PACK= "MyRedpack";
    public static final String NAME_MY_RED_PACK_RESPONSE= "MyRedpack_response";

    public static final String NAME_COMM_IF_RED_DOT = "TaskRedPointCount";
    /**
     * Reply twin of NAME_COMM_IF_RED_DOT, value "TaskRedPointCount_response".
     */
    public static final String NAME_COMM_IF_RED_DOT_REPOSE = "TaskRedPointCount_response";


    public static final String NAME_MUTI_TASK_ADDED = "community_collective_task_add";
    /**
     * Differs from NAME_MUTI_TASK_ADDED only in the last word, "del" versus "add".
     */
    public static final String NAME_MUTI_TASK_DELED = "community_collective_task_del";
    //    不单是领取成功会推送，状态变为已领取订阅者，经验值，经验等级，奖励内容也可能更新，一样是当前任务的奖励
    public static final String NAME_MUTI_TASK_RECEIVE_ASYNC = "community_collective_task_state_update";
    /**
     * Shares the prefix "community_collective_task_" with the three names above;
     * "community_collective_task_update" is not a prefix of
     * "community_collective_task_state_update", and exact matching keeps each apart.
     */
    public static final String NAME_MUTI_TASK_LEVEL_UPDATE_RECEIVE_ASYNC = "community_collective_task_update";

    /**
     * PascalCase name with no "_response" twin declared here.
     */
    public static final String NAME_BUBBLE_USER_LIST = "BubbleUserList";
    /**
     * 小视频
     */

    public static final String NAME_MULTIBROADCAST_CARD_INFO_DOWN = "LivehouseCardInfo_response";
    /**
     * Declared after its reply twin; this pair spells "Livehouse" with a lowercase h, unlike the
     * "LiveHouse" names further down, so matching must respect the exact case of each name.
     */
    public static final String NAME_MULTIBROADCAST_CARD_INFO_UP = "LivehouseCardInfo";

    //上行 角色ID,房间ID
    //下行 口令就口令
    public static final String NAME_PEOPLE_LIVE_SEND_CHAT_UP_STREAM = "PeopleLiveChat";
    public static final String NAME_PEOPLE_LIVE_SEND_CHAT_UP_STREAM_RESPONSE = "PeopleLiveChat_response";

    //上行 角色ID,房间ID,消息周期名称
    //下行 消息
    public static final String NAME_SEND_CHAT_UP_STREAM = "Chat";
    /**
     * Reply twin of "Chat"; the field name says DOWN_STREAM rather than RESPONSE, but the value
     * follows the same "_response" rule.
     */
    public static final String NAME_SEND_CHAT_DOWN_STREAM = "Chat_response";

    // 送礼 上行/下行
    public static final String NAME_SEND_GIFT_UP_STREAM = "SendGift";
    /**
     * Holds the same strings as SEND_GIFT and SEND_GIFT_RESPONSE above, so either pair of fields
     * matches the same received names.
     */
    public static final String NAME_SEND_GIFT_DOWN_STREAM = "SendGift_response";

    // 送星星 上行/下行
    public static final String NAME_SEND_STAR_UP_STREAM = "SendStar";
    /**
     * Capitalised "SendStar" pair; SEND_STAR above is "sendStar", which differs in its first
     * letter and so never equals these.
     */
    public static final String NAME_SEND_STAR_DOWN_STREAM = "SendStar_response";

    // 神屋送礼 上行/下行
    public static final String PEOPLE_LIVE_SEND_GIFT = "PeopleLiveSendGift";
    /**
     * Starts with "PeopleLive", so it never equals "SendGift" even though both end in the same
     * words.
     */
    public static final String PEOPLE_LIVE_SEND_GIFT_RESPONSE = "PeopleLiveSendGift_response";


    //神屋版小喇叭的反馈协议
    public static final String NAME_SEND_GOLD_PEOPLE_HORN_UP_STREAM = "PeopleLiveGoldHorn";
    //反馈  表示请求发出了
    public static final String NAME_SEND_GOLD_PEOPLE_HORN_DOWN_STREAM = "PeopleLiveGoldHorn_response";

    // 上行 房间ID,角色ID
    // 下行 如果返回'状态'为真，就取该取倒计时更新版变量，
    // 如果返回状态is_on is is_show为假，自行销毁
    public static final String NAME_HOT_CIRCLE_TAKE = "HotCircleTake";

    /**
     * Reply twin of NAME_HOT_CIRCLE_TAKE.
     */
    public static final String NAME_HOT_CIRCLE_TAKE_RESPONSE = "HotCircleTake_response";

    // 上行 房间ID,角色ID
    public static final String NAME_PEOPLE_LIVE_CARD_KICK_UP = "PeopleLiveCardKick";
    // 下行
    public static final String NAME_PEOPLE_LIVE_CARD_KICK_DOWN = "PeopleLiveCardKick_response";

    // 上行 房间ID,角色ID
    public static final String NAME_PEOPLE_LIVE_CARD_KICK_ALL_UP = "PeopleLiveCardKickAll";
    // 下行
    public static final String NAME_PEOPLE_LIVE_CARD_KICK_ALL_DOWN = "PeopleLiveCardKickAll_response";

    // 上行 房间ID,角色ID
    public static final String NAME_PEOPLE_LIVE_CARD_UN_KICK_UP = "PeopleLiveCardUnKick";
    // 下行
    public static final String NAME_PEOPLE_LIVE_CARD_UN_KICK_DOWN = "PeopleLiveCardUnKick_response";

    // 上行 房间ID,角色ID
    public static final String NAME_PEOPLE_LIVE_CARD_BAN_UP = "PeopleLiveCardBan";
    // 下行
    public static final String NAME_PEOPLE_LIVE_CARD_BAN_DOWN = "PeopleLiveCardBan_response";

    // 上行 房间ID,角色ID
    public static final String NAME_PEOPLE_LIVE_CARD_UN_BAN_UP = "PeopleLiveCardUnBan";
    // 下行
    public static final String NAME_PEOPLE_LIVE_CARD_UN_BAN_DOWN = "PeopleLiveCardUnBan_response";

    // 上行 房间ID
    // 下行 当前房产消息是否需要管理权限是否关麦一堆信息
    public static final String NAME_PEOPLE_LIVE_CARD_INFO_UP = "PeopleLiveCardInfo";
    /**
     * Like every PeopleLiveCard pair here, the reply value is the request value with "_response"
     * appended.
     */
    public static final String NAME_PEOPLE_LIVE_CARD_INFO_DOWN = "PeopleLiveCardInfo_response";

    // 上行 房间ID,角色ID,消息周期名称
    public static final String NAME_PEOPLE_LIVE_CARD_FORCE_STOP_UP = "PeopleLiveCardForceStop";
    // 下行 口令就口令
    public static final String NAME_PEOPLE_LIVE_CARD_FORCE_STOP_DOWN = "PeopleLiveCardForceStop_response";

    // 秀场名片 上行/下行
    public static final String NAME_XIU_LIVE_CARD_KICK_UP = "XiuLiveCardKick";
    /**
     * The XiuLiveCard pairs repeat the kick, kick-all, un-kick, ban, un-ban, info and force-stop
     * pairs of PeopleLiveCard with the prefix swapped, then add two manager pairs that have no
     * PeopleLiveCard counterpart in this class.
     */
    public static final String NAME_XIU_LIVE_CARD_KICK_DOWN = "XiuLiveCardKick_response";

    public static final String NAME_XIU_LIVE_CARD_KICK_ALL_UP = "XiuLiveCardKickAll";
    public static final String NAME_XIU_LIVE_CARD_KICK_ALL_DOWN = "XiuLiveCardKickAll_response";

    public static final String NAME_XIU_LIVE_CARD_UN_KICK_UP = "XiuLiveCardUnKick";
    public static final String NAME_XIU_LIVE_CARD_UN_KICK_DOWN = "XiuLiveCardUnKick_response";

    public static final String NAME_XIU_LIVE_CARD_BAN_UP = "XiuLiveCardBan";
    public static final String NAME_XIU_LIVE_CARD_BAN_DOWN = "XiuLiveCardBan_response";

    public static final String NAME_XIU_LIVE_CARD_UN_BAN_UP = "XiuLiveCardUnBan";
    public static final String NAME_XIU_LIVE_CARD_UN_BAN_DOWN = "XiuLiveCardUnBan_response";

    public static final String NAME_XIU_LIVE_CARD_INFO_UP = "XiuLiveCardInfo";
    public static final String NAME_XIU_LIVE_CARD_INFO_DOWN = "XiuLiveCardInfo_response";

    public static final String NAME_XIU_LIVE_CARD_FORCE_STOP_UP = "XiuLiveCardForceStop";
    public static final String NAME_XIU_LIVE_CARD_FORCE_STOP_DOWN = "XiuLiveCardForceStop_response";

    public static final String NAME_XIU_LIVE_CARD_ADD_MANAGER_UP = "XiuLiveCardAddManager";
    public static final String NAME_XIU_LIVE_CARD_ADD_MANAGER_DOWN = "XiuLiveCardAddManager_response";

    /**
     * The value spells "Cancle"; the string must be matched exactly as written, and the reply
     * below uses the same spelling.
     */
    public static final String NAME_XIU_LIVE_CARD_CANCEL_MANAGER_UP = "XiuLiveCardCancleManager";
    public static final String NAME_XIU_LIVE_CARD_CANCEL_MANAGER_DOWN = "XiuLiveCardCancleManager_response";

    // 上行 roomId and targetId
    public static final String NAME_USER_SELF_PRISE_UP = "UserPraise";

    // 下行 content,boom
    public static final String NAME_USER_SELF_PRISE_DOWN = "UserPraise_response";

    // 上行 roomId and giftType(1.心率 2.爆炸)
    public static final String NAME_OTHER_USER_PRISE_WITH_COUNT_DOWN = "user_praised1";

    // 上行 roomId
    public static final String NAME_OTHER_USER_PRISE_NO_COUNT_DOWN = "user_praised1";

    /**房间内真实在线用户数和房间热度值*/
    public static final String NAME_ROOM_POPULARITY_TOTAL = "room_popular_total";
    /**
     * Lowercase name with no twin, paired with "room_popular_total"; the two differ only in their
     * middle word.
     */
    public static final String NAME_ROOM_USER_VIEW_TOTAL = "room_uv_total";

    /**上行 roomId*/
    public static final String NAME_ROOM_COMM_INFO = "CommunityLevelGet";

    /**下行 群组id和经验*/
    public static final String NAME_ROOM_COMM_INFO_REPOSE = "CommunityLevelGet_response";

    /**下行  群组经验更新*/
    public static final String NAME_ROOM_COMM_INFO_UPDATE = "community_exp_update";


    /**上行 */
    public static final String NAME_ROOM_COMM_CUSTOM_COLOR = "GroupColorInit";

    /**下行 */
    public static final String NAME_ROOM_COMM_CUSTOM_COLOR_REPOSE = "GroupColorInit_response";

    /**
     * Lowercase name with no twin, unlike the GroupColorInit pair just above.
     */
    public static final String NAME_GROUP_COLOR_CHANGE= "group_color_change";


    /**
     * 跑道神屋弹幕
     */
    public static final String NAME_SEND_GOLD_HORN_UP_STREAM = "GoldHorn";

    /**
     * 跑道神屋弹幕
     */
    public static final String NAME_SEND_GOLD_HORN_DOWN_STREAM = "GoldHorn_response";

    /**
     * 直播间视频播放状态
     */
    public static final String NAME_SCREEN_STAT_INFO = "ScreenStatInfo";
    /**
     * Reply twin of NAME_SCREEN_STAT_INFO.
     */
    public static final String NAME_SCREEN_STAT_INFO_RESPONSE = "ScreenStatInfo_response";

    /**
     * 语音邀请连麦消息
     */
    public static final String LIVEHOUSE_MIC_PULL="LiveHousePullMic";
    /**
     * Reply twin of LIVEHOUSE_MIC_PULL.
     */
    public static final String LIVEHOUSE_MIC_PULL_RESPONSE="LiveHousePullMic_response";
    /**人气值升级通知*/
    public static final String LIVEHOUSE_USER_PRAISED="livehouse_user_praised";
    /**
     * Livehouse连麦顺序
     */
    public static final String LIVEHOUSE_MIC_ORDER_CHANGE="mic_order_change";
    /**
     * Its value begins with "LiveHousePullMic", the whole of LIVEHOUSE_MIC_PULL, as does
     * "LiveHousePullMicAndMicOrder"; only equality checks, not prefix checks, separate these three
     * requests.
     */
    public static final String LIVEHOUSE_MIC_ORDER="LiveHousePullMicOrder";
    public static final String LIVEHOUSE_MIC_ORDER_RESPONSE="LiveHousePullMicOrder_response";

    /**
     * Livehouse连麦及连麦顺序
     */
    public static final String LIVEHOUSE_PULL_MIC_AND_ORDER="LiveHousePullMicAndMicOrder";
    /**
     * Reply twin of LIVEHOUSE_PULL_MIC_AND_ORDER.
     */
    public static final String LIVEHOUSE_PULL_MIC_AND_ORDER_RESPONSE="LiveHousePullMicAndMicOrder_response";

    /**
     * 连麦失败原因
     */
    public static final String LIVEHOUSE_MIC_DELAY="mic_delay";



    /*********************************livehouse发送礼物*****************/
    public static final String LIVEHOUSESENDGIFT= "LivehouseSendGiftV2";
    /**
     * The "V2" sits before "_response", so the reply value is still the request value plus the
     * suffix.
     */
    public static final String LIVEHOUSESENDGIFT_RESPONSE= "LivehouseSendGiftV2_response";


    /**
     * 使用活动本命星关心跳转到个人中心通知
     */
    public static final String EVENT_LUCKY_GIFT_MSG = "event_lucky_gift_msg";

    /** 上行使用星云值抽奖 */
    public static final String LUCKY_GOD_STATE = "luckyGod_stateChg_id";
    /** 下行更新礼物及剩余礼物 */
    public static final String LUCKY_GOD_LUCKY_REWARD_LIST = "luckyGod_reward_id";
    /** 上行使用星云值抽奖 */
    public static final String LUCKY_GOD_BROAD_CAST = "luckyGod_broadcast";
    /** 星云值抽取退币 */
    public static final String LUCKY_GOD_REFUND = "luckyGod_refund";

    /** 捕获大乱斗同步金币 */
    public static final String PK_INIT = "battle";
    /**
     * The only lowercase name in this class that has a "_response" twin.
     */
    public static final String PK_INIT_RESPONSE = "battle_response";
    public static final String NAME_VOTE = "vote";
    public static final String NAME_VOTE_STATUS = "voteStatus";
    /**
     * "vote" is a prefix of both "voteStatus" and "voteTop", so only equality checks keep the
     * three apart.
     */
    public static final String NAME_VOTE_TOP = "voteTop";

    /** 大乱斗新开广播 */
    public static final String PK_BATTLE_ONE = "battle_one";
    /** 穷人PK乱斗广播 */
    public static final String PK_BATTLE_BROADCAST = "battle_broadcast";

    /** 土豪福袋快到时间 */
    public static final String WATCH_LIVE_REWARD_ID = "watch_live_reward_id";
    /** 烟花 */
    public static final String WATCH_LIVE_REWARD_BROADCAST = "watch_live_reward_broadcast";

    // 首冲气泡
    public static final String FIRST_RECHARGE_BUBBLE = "battle_first_recharge_bubble";

    /** 所有直播间活动免费领取协议   */
    public static final String PLU_USER_GRABED_REDPACK = "plu_user_grabed_redpack1";

    /**
     * Ends in "2" while PLU_USER_GRABED_REDPACK ends in "1"; the digits are part of the value and
     * must match exactly.
     */
    public static final String PLU_ASSIGN_REDPACK = "plu_assign_redpack2";

    /***********  所有直播间抽获福袋 start ***************/
    /**
     * 上行 pkg_id -> packageId, win_id -> INDEX   上行pkg_id -> packageId,开始抽取
     */
    public static final String PLUGRABREDPACK = "PLUGrabRedpack";
    /**
     * Reply twin of PLUGRABREDPACK.
     */
    public static final String PLUGRABREDPACK_RESPONSE = "PLUGrabRedpack_response";

    /**
     * 福袋剩余数量更新
     */
    public static final String PLUREDPACKDATA = "PLURedpackData";
    /**
     * Reply twin of PLUREDPACKDATA.
     */
    public static final String PLUREDPACKDATA_RESPONSE = "PLURedpackData_response";

    /***********  所有直播间抽获福袋 end ***************/

    /** 所有直播间免费福袋发送 start */
    /**
     * 所有直播间数量初始化
     */
    public static final String PLUASSIGNREDPACK = "PLUAssignRedpack";
    /**
     * Reply twin of PLUASSIGNREDPACK.
     */
    public static final String PLUASSIGNREDPACK_RESPONSE = "PLUAssignRedpack_response";

    /**
     * 所有直播间用户手气抽取福袋
     */
    public static final String PLUGRABEDREDPACKUSERLIST = "PLUGrabedRedpackUserList";
    /**
     * Reply twin of PLUGRABEDREDPACKUSERLIST.
     */
    public static final String PLUGRABEDREDPACKUSERLIST_RESPONSE = "PLUGrabedRedpackUserList_response";

    /**
     * 所有直播间是否有免费福袋
     */
    public static final String PLUREDPACKINFO = "PLURedpackInfo";
    /**
     * Every PLU pair uses an uppercase "PLU" prefix, unlike the lowercase "plu_" names above, so
     * names in the two styles never compare equal.
     */
    public static final String PLUREDPACKINFO_RESPONSE = "PLURedpackInfo_response";
    /** 所有直播间免费福袋发送 end */

    /**********  大陆神屋语音头像上坐协议 start *****************/
    /**
     * 上行 上麦
     */
    public static final String PEOPLELIVEASSIGNREDPACK = "PeopleLiveAssignRedpack";
    /**
     * The PeopleLive red-pack pairs repeat the plain AssignRedpack, GrabedRedpackUserList,
     * PondData, GrabRedpack and MyRedpack pairs with a "PeopleLive" prefix, so each needs its own
     * case in any dispatch.
     */
    public static final String PEOPLELIVEASSIGNREDPACK_RESPONSE = "PeopleLiveAssignRedpack_response";



    /**
     * 上行 用户手气抽取福袋
     */
    public static final String PEOPLELIVEGRABEDREDPACKUSERLIST = "PeopleLiveGrabedRedpackUserList";
    /**
     * Reply twin of PEOPLELIVEGRABEDREDPACKUSERLIST.
     */
    public static final String PEOPLELIVEGRABEDREDPACKUSERLIST_RESPONSE = "PeopleLiveGrabedRedpackUserList_response";



    /**
     * 上行 逛街神屋顶部发送福袋显示相应福袋类型
     */
    public static final String PEOPLELIVEPONDDATA = "PeopleLivePondData";
    /**
     * Reply twin of PEOPLELIVEPONDDATA.
     */
    public static final String PEOPLELIVEPONDDATA_RESPONSE = "PeopleLivePondData_response";

    /**
     * 上行 逛街神屋大陆房福袋抽取
     */
    public static final String PEOPLELIVEGRABREDPACK = "PeopleLiveGrabRedpack";
    /**
     * Reply twin of PEOPLELIVEGRABREDPACK.
     */
    public static final String PEOPLELIVEGRABREDPACK_RESPONSE = "PeopleLiveGrabRedpack_response";

    /**
     * 上行 逛街神屋大陆房主播赠送中奖用户榜单
     */
    public static final String PEOPLELIVEMYREDPACK = "PeopleLiveMyRedpack";
    /**
     * Reply twin of PEOPLELIVEMYREDPACK.
     */
    public static final String PEOPLELIVEMYREDPACK_RESPONSE = "PeopleLiveMyRedpack_response";


    /**********  大陆神屋语音头像上坐协议 end *****************/

    /** 点高打低 step 3 记录卡牌 */
    public static final String LIVEHOUSEVOTE_NAME = "LivehouseVote";
    /** 点高打低 step 3 广播 */
    public static final String LIVEHOUSEVOTE_NAME_RESPONSE = "LivehouseVote_response";

    /** 点高打低 step 3 累计广播 */
    public static final String LIVEHOUSECHAT = "LiveHouseChat";
    /**
     * Reply twin of LIVEHOUSECHAT, which uses the "LiveHouse" spelling.
     */
    public static final String LIVEHOUSECHAT_RESPONSE = "LiveHouseChat_response";

    /** 头像点赞 */
    public static final String LIVEHOUSEUSERPRAISE = "LivehouseUserPraise";
    /**
     * "LivehouseUserPraise" uses the lowercase-h spelling while LIVEHOUSECHAT above uses
     * "LiveHouse"; each must be typed exactly.
     */
    public static final String LIVEHOUSEUSERPRAISE_RESPONSE = "LivehouseUserPraise_response";

    /** 口令小喇叭 */
    public static final String LIVEHOUSEGOLDHORN = "LivehouseGoldHorn";
    /**
     * Last pair in the class; like the others, its reply value is the request value plus
     * "_response".
     */
    public static final String LIVEHOUSEGOLDHORN_RESPONSE = "LivehouseGoldHorn_response";

}
