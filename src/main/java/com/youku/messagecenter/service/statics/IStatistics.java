/*
 * Holds the page names, spm values and event ids shared by the message-center analytics;
 * IStaticsManager implements this interface so it can use these constants without qualifying them.
 */
package com.youku.messagecenter.service.statics;

public interface IStatistics {
    /**
     * This value matches PAGE_NAME_NEW_SESSION_LIST and IStaticsManager.pageName, so the three
     * name the same page in reports.
     */
    String PAGE_NAME_MESSAGECENTER = "page_ucmessagemy";
    String PAGE_NAME_UC_IM_SETTING = "page_ucsettings";//消息-设置（父）
    String PAGE_NAME_NEW_SESSION_LIST = "page_ucmessagemy";// 消息
    String PAGE_NAME_CHAT_CENTER = "page_ucmessagedialoguelist";
    String PAGE_NAME_CHAT_DETAIL = "page_ucmessagedialogue"; //消息－(站内信)
    String PAGE_NAME_MESSAGE_NUMBER_SETTING = "page_ucsettings_dialogue"; //消息－会话消息（子）
    String PAGE_NAME_PRIVACY_SETTING = "page_ucsettings_privacy"; //消息-通用-隐私（子）
    String PAGE_NAME_CHAT_SETTING = "page_ucsettings_chat"; //消息－会话设置（子）
    String PAGE_NAME_BLACKLIST_SETTING = "page_ucsettings_blacklist"; //消息-会话设置－屏蔽列表（子）
    String PAGE_NAME_CHAT_HI = "page_ucmessagedialoguestart";

    String EXPOSE_ARG1 = "ShowContent";

    /**
     * Same value as SPM_CNT_SESSION_LIST and IStaticsManager.spmAB.
     */
    String SPM_CNT_MESSAGECENTER = "a2h09.8168129";
    String SPM_CNT_UC_IM_SETTING = "a2h09.13787126";
    String SPM_CNT_PRIVACY_SETTING = "a2h09.13787127";
    String SPM_CNT_SESSION_LIST = "a2h09.8168129";// 消息
    String SPM_CNT_CHAT_SETTING = "a2h09.13787129";
    String SPM_CNT_CHAT_DETAIL = "a2h09.13774456"; //消息－(站内信)
    String SPM_CNT_MESSAGE_NUMBER_SETTING = "a2h09.13787130"; //消息－会话消息（好友）
    String SPM_CNT_CHAT_CENTER = "a2h09.13770287";
    String SPM_CNT_BLACKLIST_SETTING = "a2h09.13787128";
    String SPM_CNT_CHAT_HI = "a2h09.13774462";

    int EVENT_ID_PV = 2001; //页面浏览
    int EVENT_ID_CLICK = 2101; //控件点击
    int EVENT_ID_EXPOSE = 2201; //控件曝光
    /**
     * IStaticsManager sends the aggregated chat-list report and both message-send events with this
     * id.
     */
    int EVENT_ID_CUSTOM = 19999;//自定义事件
}
