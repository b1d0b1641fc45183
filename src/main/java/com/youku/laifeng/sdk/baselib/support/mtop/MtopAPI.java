/*
 * Holds mtop API names built from BASE_HOST and a map from older RestAPI URLs to those names.
 * LFMtopHttpHelper.buildMtopRequest uses that map when a URL is not already a full mtop name. The
 * static block runs once, on first use of the class, after the fields above it are set, so every
 * name is complete when it is put in the map.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

import com.youku.garbeto.baselib.support.data.RestAPI;

import java.util.HashMap;
import java.util.Map;

public class MtopAPI {

    /**
     * Keys are RestAPI URLs and values are mtop API names. A URL missing from the map gives a null
     * API name in the helper.
     */
    public static Map<String, String> mtopAPIMaps = new HashMap<>();

    public static String API_VERSION_1_0 = "1.0";

    /**
     * Every name below starts with this, and it contains "mtop.youku.". The helper therefore
     * passes these names through as they are, without using the map.
     */
    public static String BASE_HOST = "mtop.youku.laifeng";

    // 粉丝列表
    public static String MY_FANS_LIST = BASE_HOST+".community.relationList.fans.get";

    public static String MY_ATTENTION_LIST = BASE_HOST+".community.relationList.attentionU.get";

    public static String MY_ATTENTION_PUBLIC_LIST = BASE_HOST+".community.relationList.attentionP2.get";

    public static String DO_ATTENTION = BASE_HOST+".community.attention.do";

    // 取消关注
    public static String CANCEL_ATTENTION = BASE_HOST+".community.attention.cancel";

    // 检查是否关注
    public static String CHECK_ATTENTION = BASE_HOST+".community.attention.check";

    public static String ADD_BLACK = BASE_HOST+".community.attention.addBlack";

    public static String CANCEL_BLACK = BASE_HOST+".community.attention.deleteBlack";

    // 封禁名单
    public static String BLACKLIST = BASE_HOST+".community.attention.listBlack";

    // 批量关注
    public static String BATCH_DO_ATTENTION = BASE_HOST+".community.attention.batch";

    // 删除评论
    public static String COMMENT_DELETE = BASE_HOST+".community.comment.delete";

    public static String COMMENT_PUBLISH = BASE_HOST+".community.comment.publish";

    public static String COMMENT_LIST = BASE_HOST+".community.comments.list";

    // 发送消息
    public static String SEND_TEXT_MSG = BASE_HOST+".community.im.sendTextMsg";

    // 无痕验证
    public static String NO_CPATCHA_CHECK = BASE_HOST+".foundation.nc.check";

    // 获取话题列表
    public static String LF_ROOM_TOPICS = BASE_HOST+".interaction.topics.get";

    /**
     * Not mapped; callers pass this name directly.
     */
    public static String LF_REC_ANCHOR = BASE_HOST+".rec.tab.anchor.get.v2";

    // 节目预告
    public static String LF_SHOW_TIME = BASE_HOST+".showtime.pc.list.get";

    // 获取预告回看
    public static String LF_SHOW_TIME_RELACE = BASE_HOST+".showtime.replace.room.get";

    static {
        // RestAPI.getInstance() is called for each key; if two keys are equal, the later put
        // replaces the earlier value.
        mtopAPIMaps.put(RestAPI.getInstance().LF_MY_FANS_GET, MY_FANS_LIST);
        // The base public-number URL maps to the user attention list, while its _INFO variant maps
        // to the public list.
        mtopAPIMaps.put(RestAPI.getInstance().LF_MY_ATTENTION_GET_PUBLICNUMBER, MY_ATTENTION_LIST);
        mtopAPIMaps.put(RestAPI.getInstance().LF_MY_ATTENTION_GET_PUBLICNUMBER_INFO, MY_ATTENTION_PUBLIC_LIST);

        mtopAPIMaps.put(RestAPI.getInstance().LF_ADD_ATTENTION_POST, DO_ATTENTION);
        mtopAPIMaps.put(RestAPI.getInstance().LF_CANCEL_ATTENTION_POST, CANCEL_ATTENTION);
        mtopAPIMaps.put(RestAPI.getInstance().CHECK_IS_ATTENTION, CHECK_ATTENTION);

        mtopAPIMaps.put(RestAPI.getInstance().LF_POST_FAN_BLACK_ADD, ADD_BLACK);
        mtopAPIMaps.put(RestAPI.getInstance().LF_POST_FAN_BLACK_DELETE, CANCEL_BLACK);
        mtopAPIMaps.put(RestAPI.getInstance().LF_POST_FAN_BLACK_LIST, BLACKLIST);

        mtopAPIMaps.put(RestAPI.getInstance().FANS_WALL_DEL_FEED_COMMANT, COMMENT_DELETE);
        mtopAPIMaps.put(RestAPI.getInstance().FANS_WALL_COMMENT_POST, COMMENT_PUBLISH);
        mtopAPIMaps.put(RestAPI.getInstance().FANS_WALL_SCAN_COMMENTS, COMMENT_LIST);

        mtopAPIMaps.put(RestAPI.getInstance().SEND_MESSAGE, SEND_TEXT_MSG);

    }

}
