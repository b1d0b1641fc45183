/*
 * Builds and sends analytics events for the message center by putting page, spm and scm values
 * into string maps and passing them to AnalyticsAgent as control clicks, custom events or page
 * sessions. Most click and exposure helpers first run the map through NobelManager.addUtparam, and
 * the expose getters only return that map for a caller to send. reportChatInfo folds unread,
 * muted, pinned and account counts over a chat list into one custom event, and the send helpers
 * report a message send and its result. Event ids come from the IStatistics constants this class
 * implements.
 */
package com.youku.messagecenter.service.statics;

import android.app.Activity;

import com.youku.analytics.AnalyticsAgent;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.vo.MessageCenterHomeBean;
import com.youku.nobelsdk.NobelManager;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IStaticsManager implements IStatistics {

    /**
     * Most click helpers here report under this page; its value equals
     * IStatistics.PAGE_NAME_MESSAGECENTER.
     */
    public static String pageName = "page_ucmessagemy";
    public static String pageName_setting = "page_message_detail";
    public static String PAGE_NAME_MESSAGE_CHAT = "page_ucmessagedialogue";
    private static String markReadSPM = "a2h09.8168129.func.markread";
    private static String markReadArg1 = "func";

    /**
     * Prefix for the spm values built below; with position 2 the account helpers produce spmAB +
     * ".card2.account".
     */
    public static String spmAB = "a2h09.8168129";
    public static String spmAB_setting = "a2h09.10350396";

    public static String PAGE_NAME_CUSTOME_EVENT = "page_message_center";
    public static String ARG1_CUSTOME_EVENT = "message_center_custom_tracker";

    /*
    * 标记全部已读点击事件
    * */
    public static void markReadUTReport() {
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("spm", markReadSPM);
        Map<String, String> params = NobelManager.getInstance().addUtparam(configMap);
        // utControlClick takes a HashMap, so the Map returned by addUtparam is cast, which holds
        // only if addUtparam returns a HashMap.
        AnalyticsAgent.utControlClick(pageName, markReadArg1, (HashMap) params);
    }

    /*
     * 埋点 顶部位置 曝光
     * */
    public static Map<String, String> getUTExposeTop(int postion, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
        // Only builds the map for the caller to send; spm and scm both come from the bean here
        // rather than being built from spmAB.
        String arg1 = "top";
        HashMap<String, String> params = new HashMap<>(5);
        params.put("arg1", arg1);
        params.put("scm", userTrackBean.getScm());
        params.put("spm", userTrackBean.getSpm());
        return NobelManager.getInstance().addUtparam(params);
    }

    /*
     * 埋点 账号 曝光
     * */
    public static Map<String, String> getUTItemExposeAccount(int postion, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
        // The three card getters differ only in the last spm segment, which is account, massage or
        // fold after ".card" plus the position, and all use arg1 massagefeed.
        HashMap<String, String> exposeParams = new HashMap<>(5);
        exposeParams.put("spm", spmAB + ".card" + postion + ".account");
        exposeParams.put("arg1", "massagefeed");
        exposeParams.put("scm", userTrackBean.getScm());
        return NobelManager.getInstance().addUtparam(exposeParams);
    }

    /*
     * 埋点 消息 曝光
     * */
    public static Map<String, String> getUTItemExposeMassage(int postion, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
        HashMap<String, String> exposeParams = new HashMap<>(5);
        exposeParams.put("spm", spmAB + ".card" + postion + ".massage");
        exposeParams.put("arg1", "massagefeed");
        exposeParams.put("scm", userTrackBean.getScm());
        return NobelManager.getInstance().addUtparam(exposeParams);
    }

    /*
     * 埋点 Feed
     * */
    public static Map<String, String> getUTItemExposeFeedBottom(int postion, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
        HashMap<String, String> exposeParams = new HashMap<>(5);
        exposeParams.put("spm", spmAB + ".card" + postion + ".fold");
        exposeParams.put("arg1", "massagefeed");
        exposeParams.put("scm", userTrackBean.getScm());
        return NobelManager.getInstance().addUtparam(exposeParams);
    }

    /*
     * 埋点 顶部位置
     * */
    public static void UTReportTopHeader(int position, MessageCenterHomeBean.NodesBean.UserTrackBean userTrackBean) {
        HashMap<String, String> params = new HashMap<>();
        // The position goes after ".top.", so position 0 yields spmAB + ".top.0".
        params.put("spm", spmAB + ".top." + position);
        params.put("scm", userTrackBean.getScm());
        // put dimension
        Map<String, String> configMap = NobelManager.getInstance().addUtparam(params);
        AnalyticsAgent.utControlClick(pageName, "top", (HashMap) configMap);
    }

    // 点击事件上报
    public static void UTClickReport(String spm, String arg1, String utPagename) {
        // The caller supplies the full spm, the arg1 and the page; only spm is placed in the map
        // before addUtparam.
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("spm", spm);
        // put dimension
        Map<String, String> params = NobelManager.getInstance().addUtparam(configMap);
        AnalyticsAgent.utControlClick(utPagename, arg1, (HashMap) params);
    }

    //feed消息列表点击事件上报
    public static void UTClickReportForFeedMassage(int position, String scm, String pagename) {
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("spm", spmAB + ".card" + position + ".massage");
        configMap.put("scm", scm);
        // put dimension
        Map<String, String> params = NobelManager.getInstance().addUtparam(configMap);
        // The event is reported under the static pageName field.
        AnalyticsAgent.utControlClick(pageName, "massagefeed", (HashMap) params);
    }

    //feed消息列表点击事件上报
    public static void UTClickReportForFeedBottomMore(int position, String scm, String pageName) {
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("spm", spmAB + ".card" + position + ".fold");
        configMap.put("scm", scm);
        // put dimension
        Map<String, String> params = NobelManager.getInstance().addUtparam(configMap);
        // The pageName parameter shadows the static field, so this helper reports under whatever
        // page the caller passes.
        AnalyticsAgent.utControlClick(pageName, "massagefeed", (HashMap) params);
    }

    //account 点击事件上报
    public static void UTClickReportForFeedAccount(int position, String scm, String pagename) {
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("spm", spmAB + ".card" + position + ".account");
        configMap.put("scm", scm);
        // put dimension
        Map<String, String> params = NobelManager.getInstance().addUtparam(configMap);
        AnalyticsAgent.utControlClick(pageName, "massagefeed", (HashMap) params);
    }

    //设置开关点击事件上报
    public static void UTClickSwitchForSetting(String spm, String scm, String arg1, String pagename) {
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("spm", spm);
        configMap.put("scm", scm);
        // There is no addUtparam step and no cast here, because configMap is already a HashMap, so
        // only spm and scm are sent.
        AnalyticsAgent.utControlClick(pagename, arg1, configMap);
    }

    /**
     * 发送自定义事件
     */
    public static void reportCustomEvent(int eventId, StatisticsParam statisticsParam) {
        // A null param is ignored; otherwise its page name and arg1 are read from it and the
        // object itself is passed as the hit map, so all its entries become event fields.
        if (statisticsParam != null) {
            reportCustomEvent(statisticsParam.getPageName(), eventId, statisticsParam.getArg1(), statisticsParam);
        }
    }

    /**
     * 发送自定义事件
     */
    public static void reportCustomEvent(String aPage, int aEventId, String aArg1, Map<String, String> aHitMap) {
        AnalyticsAgent.utCustomEvent(aPage, aEventId, aArg1, null, null, aHitMap);
    }


    /**
     * 发送自定义事件
     */
    public static void reportCustomEvent(String aPage, int aEventId, String aArg1, Map<String, String> aHitMap, String aArg4) {
        // Same as the four-argument overload except that aArg4 fills the slot the other overload
        // passes as null.
        AnalyticsAgent.utCustomEvent(aPage, aEventId, aArg1, null, aArg4, aHitMap);
    }


    //点击事件
    public static void reportClickEvent(StatisticsParam statisticsParam) {
        reportClickEvent(statisticsParam.getPageName(), statisticsParam.getArg1(), statisticsParam);
    }

    //曝光事件
    public static void reportExposeEvent(StatisticsParam statisticsParam) {
        if (statisticsParam != null) {
            reportExposeEvent(statisticsParam.getPageName(), statisticsParam);
        }
    }

    /**
     * 发送自定义点击事件
     */
    private static void reportClickEvent(String aPage, String aArg1, Map<String, String> aHitMap) {
        // Click events use EVENT_ID_CLICK and keep the caller's arg1.
        reportCustomEvent(aPage, EVENT_ID_CLICK, aArg1, aHitMap);
    }

    /**
     * 发送自定义曝光事件
     */
    private static void reportExposeEvent(String aPage, Map<String, String> aHitMap) {
        // Exposure events take their arg1 from the map's own "arg1" entry, so a map without that
        // key sends a null arg1.
        reportCustomEvent(aPage, EVENT_ID_EXPOSE, aHitMap.get("arg1"), aHitMap);
    }

    public static void pageParams(Activity activity, String pageName, String spmCnt, HashMap<String, String> extendedMap) {
        // Starts an analytics page session for the activity with the given page name and spm;
        // extendedMap may be null, as the three-argument overload passes.
        AnalyticsAgent.startSessionForUt(activity, pageName, spmCnt, extendedMap);
    }

    public static void pageParams(Activity activity, String pageName, String spmCnt) {
        pageParams(activity, pageName, spmCnt, null);
    }

    public static void pageParams(Activity activity, StatisticsParam statisticsParam) {
        // The StatisticsParam doubles as the extended map, so its entries are attached to the page
        // session.
        pageParams(activity, statisticsParam.getPageName(), statisticsParam.getSpmCnt(), statisticsParam);
    }

    /**
     * 上报会话列表数据
     */
    public static void reportChatInfo(List<ChatItem> chatItems) {
        // Nothing is reported for a null or empty list, and null entries inside it are skipped.
        if (chatItems != null && !chatItems.isEmpty()) {
            int unReadMessage = 0;
            int unReadService = 0;
            int unReadIm = 0;

            int unReadMessageDisturb = 0;
            int unReadServiceDisturb = 0;
            int unReadImDisturb = 0;

            int topSessionMessage = 0;
            int topSessionService = 0;
            int topSessionIm = 0;

            int account_num_im = 0;
            int account_num_msg = 0;
            int account_num_service = 0;
            for (ChatItem chatItem : chatItems) {
                if (chatItem != null) {
                    // Items are classified in this order: anything with a message-center item
                    // counts as a message, otherwise single chats of type 1 count as IM and type 3
                    // as customer service, and other items add to no counter. Unread counts are
                    // summed only for items with blocked 0 that are not muted, while each muted
                    // item adds one to its disturb count whatever its block state.
                    if (chatItem.getMessageCenterNewItem() != null) { // 消息
                        if (chatItem.getBlocked() == 0 && !chatItem.isNoticeMuteChat2()) { // 未被屏蔽，需要纳入统计
                            unReadMessage += chatItem.getUnreadNum();
                        }
                        if (chatItem.isNoticeMuteChat2()) {
                            unReadMessageDisturb++;
                        }
                        if (ChatUtil.isTopPriorityChat(chatItem.getPriority())) { // 置顶会话
                            topSessionMessage++;
                        }
                        account_num_msg++;
                    } else if (chatItem.isSingleChat()) {
                        if (chatItem.getChatType() == 1) { // IM
                            if (chatItem.getBlocked() == 0 && !chatItem.isNoticeMuteChat2()) { // 未被屏蔽，需要纳入统计
                                unReadIm += chatItem.getUnreadNum();
                            }
                            if (chatItem.isNoticeMuteChat2()) {
                                unReadImDisturb++;
                            }
                            if (ChatUtil.isTopPriorityChat(chatItem.getPriority())) { // 置顶会话
                                topSessionIm++;
                            }
                            account_num_im++;
                        } else if (chatItem.getChatType() == 3) { // 客服
                            if (chatItem.getBlocked() == 0 && !chatItem.isNoticeMuteChat2()) { // 未被屏蔽，需要纳入统计
                                unReadService += chatItem.getUnreadNum();
                            }
                            if (chatItem.isNoticeMuteChat2()) {
                                unReadServiceDisturb++;
                            }
                            if (ChatUtil.isTopPriorityChat(chatItem.getPriority())) { // 置顶会话
                                topSessionService++;
                            }
                            account_num_service++;
                        }
                    }
                }
            }
            // Example: a pinned message item with 3 unread, a muted IM chat with 5 unread and a
            // blocked service chat with 2 unread give redpoint_msg 3, redpoint_im 0,
            // redpoint_service 0 and redpoint_total 3. They also give no_disturb_im 1,
            // no_disturb_total 1, top_msg 1, top_total 1 and account_num_total 3.
            int unReadTotal = unReadMessage + unReadService + unReadIm;
            int unReadTotalDisturb = unReadMessageDisturb + unReadServiceDisturb + unReadImDisturb;

            // 置顶
            int totalTopSession = topSessionIm + topSessionMessage + topSessionService;
            // 账号总数
            int totalAccountCount = account_num_im + account_num_msg + account_num_service;

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("redpoint_total", String.valueOf(unReadTotal));
            paramsMap.put("no_disturb_total", String.valueOf(unReadTotalDisturb));
            paramsMap.put("top_total", String.valueOf(totalTopSession));

            paramsMap.put("redpoint_msg", String.valueOf(unReadMessage)); // 消息未读
            paramsMap.put("no_disturb_msg", String.valueOf(unReadMessageDisturb)); // 消息免打扰
            paramsMap.put("top_msg", String.valueOf(topSessionMessage)); // 消息置顶

            paramsMap.put("redpoint_service", String.valueOf(unReadService)); // 客服未读
            paramsMap.put("no_disturb_service", String.valueOf(unReadServiceDisturb)); // 客服免打扰
            paramsMap.put("top_service", String.valueOf(topSessionService)); // 客服置顶

            paramsMap.put("redpoint_im", String.valueOf(unReadIm)); // IM未读
            paramsMap.put("no_disturb_im", String.valueOf(unReadImDisturb)); // IM免打扰
            paramsMap.put("top_im", String.valueOf(topSessionIm)); // IM置顶

            paramsMap.put("page_info", "mc_home");

            paramsMap.put("account_num_total", String.valueOf(totalAccountCount));
            paramsMap.put("account_num_im", String.valueOf(account_num_im));
            paramsMap.put("account_num_msg", String.valueOf(account_num_msg));
            paramsMap.put("account_num_service", String.valueOf(account_num_service));
            // All counts go out as strings in one custom event under the custom page and arg1
            // constants; page_info mc_home tells it apart from the send events that share that
            // page and arg1.
            reportCustomEvent(PAGE_NAME_CUSTOME_EVENT, EVENT_ID_CUSTOM, ARG1_CUSTOME_EVENT, paramsMap);
        }
    }

    /**
     * 上报消息发送点击事件
     */
    public static void reportMsgSendEvent(MessageSendRequest messageSendRequest) {
        // A null request reports nothing; otherwise chat id, message id, content type and length
        // are sent with page_info im_detail_send.
        if (messageSendRequest != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page_info", "im_detail_send");
            paramsMap.put("chat_id", messageSendRequest.getChatId());
            paramsMap.put("message_id", messageSendRequest.getMessageId());
            paramsMap.put("message_template_type", String.valueOf(messageSendRequest.getMsgContentType()));
            paramsMap.put("message_length", String.valueOf(messageSendRequest.getMsgContentLength()));
            reportCustomEvent(PAGE_NAME_CUSTOME_EVENT, EVENT_ID_CUSTOM, ARG1_CUSTOME_EVENT, paramsMap);
        }
    }

    /**
     * 上报消息发送的成功或者失败事件
     */
    public static void reportMsgSendResultEvent(MessageSendRequest messageSendRequest, boolean success) {
        if (messageSendRequest != null) {
            // page_info starts as the failure value and is switched only when success is true; the
            // other fields match reportMsgSendEvent.
            String pageInfo = "im_detail_send_fail";
            Map<String, String> paramsMap = new HashMap<>();
            if (success) {
                pageInfo = "im_detail_send_success";
            }
            paramsMap.put("page_info", pageInfo);
            paramsMap.put("chat_id", messageSendRequest.getChatId());
            paramsMap.put("message_id", messageSendRequest.getMessageId());
            paramsMap.put("message_template_type", String.valueOf(messageSendRequest.getMsgContentType()));
            paramsMap.put("message_length", String.valueOf(messageSendRequest.getMsgContentLength()));
            reportCustomEvent(PAGE_NAME_CUSTOME_EVENT, EVENT_ID_CUSTOM, ARG1_CUSTOME_EVENT, paramsMap);
        }
    }

}
