/*
 * Turns push-message JSON from two sources, IoT device messages and user messages, into one flat
 * record that list code can read without knowing which source it came from. getFromJson picks a
 * parser by the type constant. The parser fills a DeviceMessage or NewUserMessage from the JSON
 * keys, and the Object constructor then copies the shared fields from that model into this
 * wrapper's public fields. There are two user-message parsers for two key layouts: one with
 * camelCase keys and nested msgData/jumpData, the other with snake_case keys and nested
 * content/jump. getTimeFormat and mergeMid are helpers the parsers use to derive the display date
 * and the device message id.
 */
package com.youku.messagecenter.vo;

import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.youku.usercenter.util.StringUtil;
import com.youku.usercenter.vo.DeviceMessage;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class UserCenterMessageWrapper implements Serializable {
    /**
     * These are the values of msg_type; getFromJson also takes one of them to choose the parser,
     * and any value other than TYPE_DEVICE goes to the user parser.
     */
    public final static int TYPE_DEVICE = 1; //IOT 设备消息
    public final static int TYPE_USER = 2; // 用户消息

    /**
     * These are the values of display_type; device messages always get DISPLAY_TYPE_NORMAL, and
     * user messages get DISPLAY_TYPE_TOP only when in_top is exactly 1.
     */
    public final static int DISPLAY_TYPE_TOP = 1; //置顶
    public final static int DISPLAY_TYPE_NORMAL = 2; //常规

    public int msg_type;  //扩展字段

    public int display_type; //扩展字段

    /**
     * Holds the parsed source model, so callers can reach fields the wrapper does not copy; its
     * runtime class shows which constructor branch ran.
     */
    public Object msgObj;

    /**
     * isSelect and isLastTop start false, and nothing in this class changes them.
     */
    public boolean isSelect = false;

    public boolean isLastTop = false;

    public String msgid;

    public long push_time;

    public String authAccountId;

    public int red_point;

    public int badge_num;

    public int can_delete;

    public String icon;

    public String c_icon;

    public String thumbs;

    public String title;

    public String desc;

    public String jsonStr;

    public boolean isRead;

    public int type;

    public boolean needLogin;

    public int jump_type;

    public boolean silence;

    public boolean isExpried;

    public String format_date;

    private UserCenterMessageWrapper() {

    }

    /**
     * Copies the shared fields according to the runtime type of data. For any other type,
     * including null, neither branch runs, so only msgObj is set and every other field keeps its
     * default of 0, false or null.
     */
    public UserCenterMessageWrapper(Object data) {
        msgObj = data;
        if (data instanceof DeviceMessage) {
            msg_type = TYPE_DEVICE;
            msgid = ((DeviceMessage) data).mid;
            push_time = ((DeviceMessage) data).push_time;
            icon = ((DeviceMessage) data).icon;
            c_icon = ((DeviceMessage) data).c_icon;
            thumbs = ((DeviceMessage) data).img;
            title = ((DeviceMessage) data).title;
            desc = ((DeviceMessage) data).desc;
            jsonStr = ((DeviceMessage) data).jsonStr;
            // A status above 1 counts as read, so 0 and 1 both leave the message unread.
            isRead = (((DeviceMessage) data).status > 1 ? true : false);
            display_type = DISPLAY_TYPE_NORMAL;
        } else if (data instanceof NewUserMessage) {
            msg_type = TYPE_USER;
            // msgid is a long in NewUserMessage; concatenating it with "" gives the string form
            // the wrapper uses for both kinds, so 123 becomes "123".
            msgid = ((NewUserMessage) data).msgid + "";
            red_point = ((NewUserMessage) data).red_point;
            badge_num = ((NewUserMessage) data).badge_num;
            // A u_insert_time of 0 is treated as unset, and the timestamp is used instead.
            push_time = ((NewUserMessage) data).u_insert_time != 0 ? ((NewUserMessage) data).u_insert_time : ((NewUserMessage) data).timestamp;
            authAccountId = ((NewUserMessage) data).authAccountId;

            can_delete = ((NewUserMessage) data).can_delete;
            icon = ((NewUserMessage) data).icon;
            thumbs = ((NewUserMessage) data).img;
            title = ((NewUserMessage) data).title;
            desc = ((NewUserMessage) data).desc;
            jsonStr = ((NewUserMessage) data).jsonStr;
            c_icon = ((NewUserMessage) data).c_icon;
            silence = ((NewUserMessage) data).silence;
            isRead = (((NewUserMessage) data).status > 1 ? true : false);
            display_type = (((NewUserMessage) data).in_top == 1 ? DISPLAY_TYPE_TOP : DISPLAY_TYPE_NORMAL);
            isExpried = ((NewUserMessage) data).isExpried;
            format_date = ((NewUserMessage) data).format_date;
            type = ((NewUserMessage)data).type;
            jump_type = ((NewUserMessage)data).jump_type;
            needLogin = ((NewUserMessage)data).needLogin;
        }
    }

    /**
     * A null json makes the chosen parser return null, so the result is still a non-null wrapper,
     * with every field at its default as in the constructor's unmatched case.
     */
    public static final UserCenterMessageWrapper getFromJson(JSONObject json, int type) {
        UserCenterMessageWrapper result = null;
        if (TYPE_DEVICE == type)
            result = new UserCenterMessageWrapper(genFromDeviceJson(json));
        else
            result = new UserCenterMessageWrapper(genFromUserJson(json));
        return result;
    }

    /**
     * 新的Json解析代码
     */
    public static NewUserMessage genFromUserJson(JSONObject jsonObj) {
        // Returns null for null input; otherwise missing keys become 0, false or an empty string
        // through the opt getters, so no key is required.
        NewUserMessage msg = null;

        if (jsonObj == null) {
            return msg;
        }

        msg = new NewUserMessage();
        msg.jsonStr = jsonObj.toString();
        msg.msgid = jsonObj.optLong("msgid");
        msg.timestamp = jsonObj.optLong("timestamp");
        msg.type = jsonObj.optInt("type");
        msg.red_point = jsonObj.optInt("redPoint");
        msg.badge_num = jsonObj.optInt("badgeNum");
        msg.icon = jsonObj.optString("icon");
        msg.in_top = jsonObj.optInt("inTop");
        msg.can_delete = jsonObj.optInt("canDelete");
        msg.authAccountId = jsonObj.optString("authAccountId");
        msg.page_name = jsonObj.optString("page_name");
        msg.silence = jsonObj.optBoolean("silence");
        msg.needLogin = jsonObj.optBoolean("needLogin");

        // timestamp is in milliseconds while getTimeFormat takes seconds, hence the division; any
        // timestamp below 1000, including a missing one, becomes 0 and yields an empty
        // format_date.
        msg.format_date =  getTimeFormat(msg.timestamp / 1000);

        // When msgData or jumpData is absent, this method leaves the title, text and jump fields
        // unset.
        JSONObject contentJson = jsonObj.optJSONObject("msgData");

        if (contentJson != null) {
            msg.title = contentJson.optString("title");
            msg.desc = contentJson.optString("content");
            msg.picUrl = contentJson.optString("picUrl");
            msg.videoId = contentJson.optString("videoId");
            msg.thumbCoverUrl = contentJson.optString("thumbCoverUrl");
            msg.buttonName = contentJson.optString("buttonName");
        }

        JSONObject jumpJson = jsonObj.optJSONObject("jumpData");

        if (jumpJson != null) {
            msg.jump_type = jumpJson.optInt("jumpType");
            msg.jump_url = jumpJson.optString("jumpUrl");
            msg.interactionJumpUrl = jumpJson.optString("interactionJumpUrl");
        }

        return msg;
    }

    /**
     * Takes seconds since the epoch and renders them relative to the current date in the default
     * time zone: the time of day for today, month/day for this year, and year/month/day otherwise.
     * An input of 0 returns an empty string.
     */
    public static String getTimeFormat(long time) {
        long now = 0;
        String format_date = "";
        if (time == 0) {
            return format_date;
        }
        now = (System.currentTimeMillis() / 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The pattern has exactly one space, so the split yields the date part and the time part;
        // the length checks below keep the output empty if that ever failed.
        String date = sdf.format(time * 1000);
        String[] dateParts = date.split("\\s");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time * 1000);
        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH)) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = (nowCalendar.get(Calendar.MONTH)) + 1;
        int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        // For the same calendar day it takes the first five characters of HH:mm:ss, so 09:07:45
        // becomes 09:07.
        if (year == nowYear && month == nowMonth && day == nowDay) {
            if (dateParts.length > 1) {
                format_date = dateParts[1].substring(0, 5);
            }
        } else if (year == nowYear) {
            if (dateParts.length > 1) {
                format_date = dateParts[0].substring(5, 7) + "/" + dateParts[0].substring(8, 10);
            }
        } else {
            if (dateParts.length > 1) {
                format_date = dateParts[0].substring(0, 4) + "/" + dateParts[0].substring(5, 7) + "/" + dateParts[0].substring(8, 10);
            }
        }
        return format_date;
    }

    /**
     * 旧的Json解析代码
     */
    public static NewUserMessage genFromUserOldJson(JSONObject jsonObj) {
        // Reads the snake_case layout. Unlike genFromUserJson, it copies format_date from the JSON
        // instead of computing it, and it fills status and u_insert_time, which the constructor
        // uses for isRead and push_time.
        NewUserMessage msg = null;

        if (jsonObj == null) {
            return msg;
        }

        msg = new NewUserMessage();
        msg.jsonStr = jsonObj.toString();
        msg.msgid = jsonObj.optLong("msgid");
        msg.type = jsonObj.optInt("type");
        msg.notify_type = jsonObj.optInt("notify_type");
        msg.red_point = jsonObj.optInt("red_point");
        msg.badge_num = jsonObj.optInt("badge_num");
        msg.toid = jsonObj.optLong("toid");
        msg.display = jsonObj.optInt("display");
        msg.term = jsonObj.optInt("term");
        msg.tplid = jsonObj.optInt("tplid");
        msg.status = jsonObj.optInt("status");
        msg.expire_time = jsonObj.optLong("expire_time");
        msg.access_time = jsonObj.optLong("access_time");
        msg.u_insert_time = jsonObj.optLong("u_insert_time");
        msg.u_update_time = jsonObj.optLong("u_update_time");
        msg.fade = jsonObj.optInt("fade");
        msg.icon = jsonObj.optString("icon");
        msg.c_icon = jsonObj.optString("c_icon");
        msg.in_top = jsonObj.optInt("in_top");
        msg.page_name = jsonObj.optString("page_name");
        // Only an expired_link of exactly 1 marks the message expired; a missing key reads as 0.
        msg.isExpried = jsonObj.optInt("expired_link") == 1;
        msg.format_date = jsonObj.optString("format_date");
        JSONObject contentJson = jsonObj.optJSONObject("content");
        if (contentJson != null) {
            msg.title = contentJson.optString("title");
            // The body text comes from the "ifo" key here, where the newer layout uses "content".
            msg.desc = contentJson.optString("ifo");
            msg.btnname = contentJson.optString("btnname");
            msg.link = contentJson.optString("link");
            msg.img = contentJson.optString("img");
        }
        JSONObject jumpJson = jsonObj.optJSONObject("jump");
        if (jumpJson != null) {
            msg.jump_type = jumpJson.optInt("jump_type");
            msg.showId = jumpJson.optString("showId");
            msg.showId = jumpJson.optString("showId");
            msg.videoid = jumpJson.optString("videoid");
            // 没有 videoid 时改取 vid
            if (StringUtil.isNull(msg.videoid)) {
                msg.videoid = jumpJson.optString("vid");
            }
            msg.jump_url = jumpJson.optString("jump_url");
            msg.live_id = jumpJson.optString("live_id");
            msg.live_title = jumpJson.optString("live_title");
            msg.live_img = jumpJson.optString("live_img");
            msg.live_url = jumpJson.optString("live_url");
            msg.jump_title = jumpJson.optString("jump_title");
            msg.jump_ifo = jumpJson.optString("jump_ifo");
            msg.jump_btn = jumpJson.optString("jump_btn");
            msg.topicId = jumpJson.optString("topicId");
            msg.topicTitle = jumpJson.optString("topicTitle");
        }
        return msg;
    }

    /**
     * Follows the same null rule as the user parsers; the nested fields come from "contents".
     */
    public static DeviceMessage genFromDeviceJson(JSONObject jsonObj) {
        DeviceMessage msg = null;

        if (jsonObj == null) {
            return msg;
        }

        msg = new DeviceMessage();
        msg.jsonStr = jsonObj.toString();
        // Logs the whole raw JSON at debug level before any field is read.
        Logger.d("DeviceMessage  msg.jsonStr=" + msg.jsonStr);
        msg.push_time = jsonObj.optLong("push_time");
        msg.status = jsonObj.optInt("status");
        msg.c_icon = jsonObj.optString("c_icon");
        msg.icon = jsonObj.optString("icon");
        // The id gets the devicesMidHeader prefix; an empty or missing device_msg_id gives "",
        // which triggers the fallback further down.
        msg.mid = (mergeMid(jsonObj.optString("device_msg_id")));
        JSONObject contentJson = jsonObj.optJSONObject("contents");
        if (null != contentJson) {
            msg.img = contentJson.optString("img");
            String type = contentJson.optString("type");

            if (!TextUtils.isEmpty(type)) {
                // A non-numeric type string makes parseInt throw NumberFormatException out of this
                // method; an empty or missing one leaves msg.type unset.
                msg.type = Integer.parseInt(type);
            }

            msg.title = contentJson.optString("title");
            msg.content = contentJson.optString("content");
            msg.videoid = contentJson.optString("videoid");
            msg.showId = contentJson.optString("showId");
            // The fallback mid from contents is stored without the prefix, so ids taken from the
            // two keys differ in form.
            if (TextUtils.isEmpty(msg.mid)) {
                // mid字段补充
                msg.mid = (contentJson.optString("mid"));
            }
            msg.desc = contentJson.optString("desc");
            msg.url = contentJson.optString("url");
            msg.game_id = contentJson.optString("game_id");

            String pkgName = contentJson.optString("pkg_name");
            // pkg_name is preferred, and packagename is read only when it is empty or missing.
            if(TextUtils.isEmpty(pkgName)) {
                pkgName = contentJson.optString("packagename");
            }
            msg.pkg_name = pkgName;

            msg.md5 = contentJson.optString("md5");
            msg.cls_name = contentJson.optString("cls_name");
            // optInt gives 0 for a missing key, so whichever key is present wins; for example,
            // ver_code 7 with no versioncode gives 7. If both keys are present, their values add.
            msg.ver_code = contentJson.optInt("ver_code") + contentJson.optInt("versioncode");
            msg.ver_name = contentJson.optString("ver_name");
            msg.game_type = contentJson.optString("game_type");
            msg.com_app_name = contentJson.optString("com_app_name");
            msg.toast_img = contentJson.optString("toast_img");
            msg.toast_msg = contentJson.optString("toast_msg");

            msg.updateurl = contentJson.optString("updateurl");
            msg.updateversion = contentJson.optString("updateversion");
            msg.updatecontent = contentJson.optString("updatecontent");

            // The key "viem_type" is tried first, and "view_type" only when StringUtil.isNull
            // reports the first result empty.
            msg.view_type = contentJson.optString("viem_type");
            if(StringUtil.isNull(msg.view_type)) {
                msg.view_type = contentJson.optString("view_type");
            }

            msg.live_id = contentJson.optString("live_id");
            msg.live_title = contentJson.optString("live_title");
            msg.live_img = contentJson.optString("live_img");
            msg.live_url = contentJson.optString("live_url");
            msg.recommend_type = contentJson.optString("recommend_type");
            jsonObj.optJSONObject("aps");
        }
        return msg;
    }

    /**
     * This field is public and not final, so any caller can change the prefix used for all later
     * ids.
     */
    public static String devicesMidHeader = "device_msg_id";

    /**
     * Prefixes the device id, so "42" becomes "device_msg_id42"; null or empty input gives ""
     * rather than the bare prefix.
     */
    public static String mergeMid(String mid) {
        if (!TextUtils.isEmpty(mid))
            return devicesMidHeader + mid;
        return "";
    }
}
