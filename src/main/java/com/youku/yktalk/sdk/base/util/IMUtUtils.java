/*
 * Sends IM SDK telemetry through AnalyticsAgent.utCustomEvent for ACCS push receipt, database
 * opening and SQL results, mtop calls, message sends and image uploads. Every method except
 * utCustomeEvent builds a fresh string map tagged with chainName "IM" and a nodeName for its
 * stage. In these maps, indexB and indexC carry the lookup keys, such as chat id, message ids or
 * api names. The map is sent under the shared event id with a page name for its area. utMtopFail
 * also raises an AppAlarm. The methods keep no state beyond the constants.
 */
package com.youku.yktalk.sdk.base.util;

import android.text.TextUtils;

import com.youku.analytics.AnalyticsAgent;
import com.youku.appalarm.AppAlarm;
import com.youku.config.YoukuConfig;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUtUtils {

    /**
     * Business type under which utMtopFail raises its AppAlarm.
     */
    public final static String MESSAGECENTER_ALARM_BIZTYPE = "message_center_alarm";

    /**
     * Custom event id shared by every report here; each report is told apart by its event name
     * argument.
     */
    private static final int EVENT_ID = 19999;

    //accs接收指定消息
    private static final String IM_ACCS_PAGE_NAME = "page_ucmessageaccsreceive";
    //mtop接口使用
    private static final String IM_MTOP_PAGE_NAME = "page_mtop";

    //db相关：打开db失败、SQL执行成功/失败
    private static final String IM_DB_PAGE_NAME = "page_message_center";

    //IM的page_name
    private static final String IM_PAGE_PAGE_UI= "page_ucmessagedialogue";

    /**
     * Reports one chat message received over ACCS, with msgType "1". Nothing is sent when the data
     * or its entity is null. rt is a duration supplied by the caller, and duplicate is "1" when
     * isRepeat is true.
     */
    public static void utAccsMsg(ActionMessageData actionMessageData, boolean isRepeat, long rt) {
        if (actionMessageData != null && actionMessageData.getMessageEntity() != null) {
            MessageEntity messageEntity = actionMessageData.getMessageEntity();
            String msgId = messageEntity.getMessageId();
            String chatId = messageEntity.getChatId();
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("chainName", "IM");
            properties.put("nodeName", "accs");
            properties.put("indexB", chatId);
            properties.put("indexC", msgId);
            properties.put("chatid", chatId);
            properties.put("msgid", msgId);
            // Template id and content type are turned into strings by concatenation with "", so
            // the map holds only strings.
            String templateId = "" + messageEntity.getMsgTemplateId();
            properties.put("templateId", templateId);
            String contentType = "" + messageEntity.getMsgContentType();
            properties.put("contentType", contentType);
            properties.put("msgType", "1");
            properties.put("receivelocaltime", "" + System.currentTimeMillis());
            properties.put("rt", "" + rt);
            properties.put("duplicate", isRepeat ? "1" : "0");
            AnalyticsAgent.utCustomEvent(IM_ACCS_PAGE_NAME, EVENT_ID,"ucmessageaccsreceive_success","","FULL_TRACE", properties);
        }

    }

    /**
     * Reports an ACCS operation on existing messages, with msgType "3"; the affected message ids
     * are joined into one value.
     */
    public static void utAccsFollowMsg(ActionOperateMessageData actionOperateMessageData) {
        if (actionOperateMessageData != null) {
            String chatId = actionOperateMessageData.getChatId();
            List<String> msgIdList = actionOperateMessageData.getMsgIds();
            int operatetype = actionOperateMessageData.getOperateType();

            String msgids = "";
            if (msgIdList != null && msgIdList.size() > 0) {
                // Appends each id with a trailing comma and then cuts the last character, so
                // ["m1","m2"] becomes "m1,m2". A null or empty list leaves "" for both indexC and
                // msgids.
                for (int i = 0; i < msgIdList.size(); i++) {
                    msgids += msgIdList.get(i) + ",";
                }

                if (!TextUtils.isEmpty(msgids)) {
                    msgids = msgids.substring(0, msgids.length() - 1);
                }
            }
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("chainName", "IM");
            properties.put("nodeName", "accs");
            properties.put("indexB", chatId);
            properties.put("indexC", msgids);
            properties.put("chatid", chatId);
            properties.put("msgids", msgids);
            properties.put("msgType", "3");
            properties.put("operateType", "" + operatetype);
            properties.put("receivelocaltime", "" + System.currentTimeMillis());
            AnalyticsAgent.utCustomEvent(IM_ACCS_PAGE_NAME, EVENT_ID,"ucmessageaccsreceive_success","","FULL_TRACE", properties);
        }
    }

    /**
     * Reports a chat-level ACCS event with msgType "2" and the caller's type as operateType. The
     * report is skipped when the chat id is empty.
     */
    public static void utAccsChat(ActionChatData actionChatData, int type) {
        if (actionChatData != null && !TextUtils.isEmpty(actionChatData.getChatId())) {
            String chatId = actionChatData.getChatId();
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("chainName", "IM");
            properties.put("nodeName", "accs");
            properties.put("indexB", chatId);
            properties.put("chatid", chatId);
            properties.put("msgType", "2");
            properties.put("receivelocaltime", "" + System.currentTimeMillis());
            properties.put("operateType", "" + type);
            AnalyticsAgent.utCustomEvent(IM_ACCS_PAGE_NAME, EVENT_ID,"ucmessageaccsreceive_success","","FULL_TRACE", properties);
        }
    }

    /**
     * Reported with no checks; fileReason goes under reason, and errorCode is fixed at accs_fail.
     */
    public static void utAccsFail(String fileReason) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "accs");
        properties.put("reason", fileReason);
        properties.put("errorCode", "accs_fail");
        properties.put("receivelocaltime", "" + System.currentTimeMillis());
        AnalyticsAgent.utCustomEvent(IM_ACCS_PAGE_NAME, EVENT_ID,"ucmessageaccsreceive_fail","","FULL_TRACE",properties);
    }


    //数据相关，db,SQL

    /**
     * db打开失败
     */
    public static void utDbFail(String dbKey, String errorCode, String errorinfo) {
        // indexB is fixed at open_db, which separates opening failures from the sql_fail and
        // sql_success reports sent with the same page and event name.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "db");
        properties.put("dbName", dbKey);
        properties.put("indexB","open_db");
        properties.put("errorCode",errorCode);
        properties.put("errorMsg",errorinfo);
        properties.put("page_info","ykim_opendb_fail");
        AnalyticsAgent.utCustomEvent(IM_DB_PAGE_NAME, EVENT_ID,"message_center_custom_tracker","","FULL_TRACE",properties);
    }

    /**
     * SQL db执行失败
     */
    public static void utDbSqlFail(String dbKey, String errorCode, String errorinfo,String sql,long rt) {
        // Records the failing statement and its duration rt; the duration is stored under the key
        // "duratioin", the same key utDbSqlSuc uses.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "db");
        properties.put("dbName", dbKey);
        properties.put("indexB","sql_fail");
        properties.put("errorCode",errorCode);
        properties.put("errorMsg",errorinfo);
        properties.put("sql",sql);
        properties.put("duratioin",""+rt);
        properties.put("page_info","ykim_on_sql_fail");
        AnalyticsAgent.utCustomEvent(IM_DB_PAGE_NAME, EVENT_ID,"message_center_custom_tracker","","FULL_TRACE",properties);
    }

    public static void utDbSqlSuc(String dbKey,String sql,long rt) {
        // Success report with the same dbName, sql and duratioin keys as utDbSqlFail, and indexB
        // set to sql_success.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "db");
        properties.put("dbName", dbKey);
        properties.put("indexB","sql_success");
        properties.put("sql",sql);
        properties.put("duratioin",""+rt);
        properties.put("sql",sql);
        properties.put("page_info","ykim_on_sql_success");
        AnalyticsAgent.utCustomEvent(IM_DB_PAGE_NAME, EVENT_ID,"message_center_custom_tracker","","FULL_TRACE",properties);
    }


    //mtop接口统计
    public static void utMtopRequest(String apinames) {
        // Sent before an mtop call. indexB carries the api names and indexC the app version from
        // YoukuConfig.versionName, a layout shared with utMtopSuccess and utMtopFail.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "mtop");
        properties.put("indexB",apinames);
        properties.put("indexC", YoukuConfig.versionName);
        AnalyticsAgent.utCustomEvent(IM_MTOP_PAGE_NAME, EVENT_ID,"mtop_request","","FULL_TRACE",properties);
    }

    public static void utMtopSuccess(String apinames) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "mtop");
        properties.put("indexB",apinames);
        properties.put("indexC", YoukuConfig.versionName);
        AnalyticsAgent.utCustomEvent(IM_MTOP_PAGE_NAME, EVENT_ID,"mtop_success","","FULL_TRACE",properties);
    }

    public static void utMtopFail(String apinames, String errorinfo,String errorcode, String rescode, String resMsg) {
        // The same errorinfo is written under both reason and errorMsg, while errorcode, rescode
        // and resMsg go under separate keys.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "mtop");
        properties.put("indexB",apinames);
        properties.put("reason",errorinfo);
        properties.put("errorMsg",errorinfo);
        properties.put("indexC", YoukuConfig.versionName);
        properties.put("errorCode",errorcode);
        properties.put("resCode",rescode);
        properties.put("resMsg",resMsg);
        AnalyticsAgent.utCustomEvent(IM_MTOP_PAGE_NAME, EVENT_ID,"mtop_fail","","FULL_TRACE",properties);
        // After the UT event, an alarm is raised with a JSON payload holding apiname and reason. A
        // JSONException is only printed, and the alarm still fires with whatever fields were put.
        JSONObject object = new JSONObject();
        try {
            object.put("apiname", apinames);
            object.put("reason", errorinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppAlarm.alarm(MESSAGECENTER_ALARM_BIZTYPE, "199030", "err_mtop_Fail", object.toString());
    }

    //UT消息发送埋点：ucmessage_send
    public static void utSendMessage(MessageEntity messageEntity) {
        // Skipped for a null entity. getNotNullString turns a missing chat id or message id into
        // "" for indexB and indexC.
        if(messageEntity != null){
            String chatid = messageEntity.getChatId();
            String msgId = messageEntity.getMessageId();
            Map<String, String> properties = new HashMap<String, String>();
            properties.put("chainName", "IM");
            properties.put("nodeName", "sdk_sendmsg");
            properties.put("contentType", ""+messageEntity.getMsgContentType());
            properties.put("templateId", ""+messageEntity.getMsgTemplateId());
            properties.put("indexB", IMSDKUtils.getNotNullString(chatid));
            properties.put("indexC", IMSDKUtils.getNotNullString(msgId));
            AnalyticsAgent.utCustomEvent(IM_PAGE_PAGE_UI, EVENT_ID, "ucmessage_send", "", "FULL_TRACE",properties);
        }
    }


    public static void utUploadImageSuc(String localPath,String upUrl,long upTime) {
        // The success report fixes code at "0" and stores the caller's upload time upTime under
        // uploadRt.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "upload");
        properties.put("indexB","upload_image");
        properties.put("code","0");
        properties.put("filePath",localPath);
        properties.put("fileUrl",upUrl);
        properties.put("uploadRt",""+upTime);
        properties.put("receivelocaltime", "" + System.currentTimeMillis());
        AnalyticsAgent.utCustomEvent(IM_PAGE_PAGE_UI, EVENT_ID,"upload_success","","FULL_TRACE",properties);
    }

    public static void utUploadImageFail(String path,String code,String msg,String rescode) {
        // The failure report stores the caller's code and msg, and puts rescode under reason.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("chainName", "IM");
        properties.put("nodeName", "upload");
        properties.put("indexB","upload_image");
        properties.put("filePath",path);
        properties.put("receivelocaltime", "" + System.currentTimeMillis());
        properties.put("code",code);
        properties.put("msg",msg);
        properties.put("reason",rescode);
        AnalyticsAgent.utCustomEvent(IM_PAGE_PAGE_UI, EVENT_ID,"upload_fail","","FULL_TRACE",properties);
    }
    /**
     * 通用的ut 自定义事件上报
     */
    public static void utCustomeEvent(String pageName, String eventRealId, Map<String,String> paramsMap) {
        // Passes the caller's page name and map straight through with the shared event id. Both
        // the fourth and fifth arguments are empty strings, whereas the other reports pass
        // "FULL_TRACE" as the fifth.
        AnalyticsAgent.utCustomEvent(pageName, EVENT_ID, eventRealId, "", "", paramsMap);
    }

}
