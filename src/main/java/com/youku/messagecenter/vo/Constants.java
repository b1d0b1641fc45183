/*
 * Key names and fixed values for the message center's SharedPreferences entries: the badge count,
 * the notice style, the timeline marker and the saved bubble data. The two notice type values are
 * strings, not ints, and must be compared as strings.
 */
package com.youku.messagecenter.vo;

public class Constants {
    //SharedPreference的key部分
    //app Badge Num的key值
    public static final String SHARED_KEY_APP_BADGE = "app_badge";
    //消息类型，红点还是数字
    public static final String SHARED_KEY_MESSAGE_NOTICE_TYPE = "message_new_notice_type";
    //红点提醒类型的值
    public static final String RED_POINT_NOTICE_TYPE = "0";
    //数字提醒类型的值
    public static final String BADGE_NUM_NOTICE_TYPE = "1";
    //时间线的key值
    public static final String SHARED_KEY_TIMELINE = "message_timeline_latest_key";
    //数字提醒数字
    public static final String SHARED_KEY_MESSAGE_BADGE_NUM = "message_badge_new_num";
    //消息泡泡命令的数据
    public static final String SHARED_KEY_MESSAGE_ENTITY = "message_center_entity";
}
