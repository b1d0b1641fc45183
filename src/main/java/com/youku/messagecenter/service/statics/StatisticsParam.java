/*
 * Collects analytics fields for one page as string entries in this map and hands the whole map to
 * a reporting manager as a click event, an exposure event or both. The constructor fixes the page
 * name and, for a known page, the spm prefix. The chainable with-methods put entries and return
 * the same instance, so calls can be strung together before report is called last.
 */
package com.youku.messagecenter.service.statics;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StatisticsParam extends HashMap<String,String> implements Serializable,IStatistics {
    private String arg1;
    private String pageName;
    private String spmCnt;
    public static final String KEY_COPY_LOCAL_TIME="copytime";
    public static final String KEY_PASTE_LOCAL_TIME="pastetime";
    public static final String KEY_RECALL_LOCAL_TIME="recalltime";
    public static final String KEY_SEND_LOCAL_TIME="sendlocaltime";
    public static final String KEY_UI_RT="uiRT";
    public static final String KEY_TRACKINFO="track_info";

    public static final String KEY_PAGENAME="pageName";
    public static final String KEY_SPMCNT="";
    public static final String KEY_SPM="spm";
    public static final String KEY_SCM="scm";
    public static final String KEY_ARG1="arg1";
    public static final String KEY_INDEX_B="indexB";
    public static final String KEY_INDEX_C="indexC";
    public static final String KEY_SEND_FAILED_REASON="reason";//消息发送失败原因
    public static final String KEY_EXTRA_FROM="extra_from";
    public static final String KEY_EXTRA_INFO="extra_info";

    public static final String KEY_MSG_ID="msgid";//统计消息id
    public static final String KEY_EXT="ext";
    public static final String KEY_ERROR_CODE="errorMsg";
    public static final String KEY_NODE_NAME="nodeName";
    public static final String KEY_CHAIN_NAME="chainName";
    public static final String KEY_CHATTYPE="chattype";
    public static final String KEY_CHATID="chatid";


    public static final int INIT_SIZE = 8;

    /**
     * These are the report types accepted by report. Any other value makes report send nothing.
     */
    public static final int TYPE_CLICK = 0;
    public static final int TYPE_EXPOSE = 1;
    public static final int TYPE_BOTH = 2;

    public StatisticsParam(String pageName) {
        // HashMap rounds the requested capacity of 7 up to a table of 8.
        super(INIT_SIZE - 1);
        this.pageName = pageName;
        // A page name outside these cases leaves spmCnt null. A null page name throws
        // NullPointerException from the string switch.
        switch (pageName) {
            case "page_ucmessagemy":
                spmCnt = "a2h09.8168129";
                break;
            case "page_ucmessagedialoguelist":
                spmCnt = "a2h09.13770287";
                break;
            case "page_ucmessagedialogue":
                spmCnt = "a2h09.13774456";
                break;
            case "page_ucmessagedialoguestart":
                spmCnt = "a2h09.13774462";
                break;
            case "page_ucsettings":
                spmCnt = "a2h09.13787126";
                break;
            case "page_ucsettings_privacy":
                spmCnt = "a2h09.13787127";
                break;
            case "page_ucsettings_blacklist":
                spmCnt = "a2h09.13787128";
                break;
            case "page_ucsettings_chat":
                spmCnt = "a2h09.13787129";
                break;
        }
    }

    public String getPageName() {
        return pageName;
    }

    public String getArg1(){
       // Reads the entry stored by withArg1, which is null until withArg1 is called.
       return get(KEY_ARG1);
    }

    public  StatisticsParam withArg1(String arg1){
        this.put(KEY_ARG1,arg1);
        return this;
    }
    public StatisticsParam withChatType(String type){
        this.put(KEY_CHATTYPE,type);
        return this;
    }
    public StatisticsParam withChatId(String chatId){
        this.put(KEY_CHATID,chatId);
        return this;
    }
    //直接设置spm的全量字符串
    public StatisticsParam withSpm(String spm){
        this.put(KEY_SPM,spm);
        return this;
    }

    //设置spm的cd字段,cnt字段由StatisticsParam构造时传递的pageName确定,因为cnt字段的唯一性
    public StatisticsParam withSpmCD(String cd){
        // Joins the page's prefix, a dot and cd, so cd "b.c" gives the prefix followed by ".b.c".
        // The result is stored under the spm key and replaces any earlier spm.
        this.withSpm(spmCnt+'.'+cd);
        return this;
    }

    public StatisticsParam withScm(String scm){
        this.put(KEY_SCM,scm);
        return this;
    }
    public StatisticsParam withTrackInfo(String trackInfo){
        this.put(KEY_TRACKINFO,trackInfo);
        return this;
    }


    public void report(int type){
        switch (type){
            case TYPE_CLICK:
                IStaticsManager.reportClickEvent(this);
                break;
            case TYPE_EXPOSE:
                IStaticsManager.reportExposeEvent(this);
                break;
            case TYPE_BOTH:
                // Sends the same map twice, first as a click and then as an exposure.
                IStaticsManager.reportClickEvent(this);
                IStaticsManager.reportExposeEvent(this);
                break;
        }
    }
    public StatisticsParam addExtend(String key,String value){
        // Any key is accepted, so this can overwrite an entry set by a with-method.
        this.put(key,value);
        return this;
    }




    /**
     *
     * @param fromWhere:点击埋点的具体区域
     */
    public StatisticsParam withExtraFrom(String fromWhere){
        this.put(KEY_EXTRA_FROM,fromWhere);
        return this;
    }

    public StatisticsParam withExtraInfo(Map<String, String> infoMap){
        // A null or empty map is skipped, which leaves any earlier extra_info entry in place.
        // Otherwise the map is serialized to one JSON string, such as {"a":"1"}, and replaces that
        // entry.
        if (infoMap != null && !infoMap.isEmpty()) {
            String extraInfos = JSON.toJSONString(infoMap);
            this.put(KEY_EXTRA_INFO, extraInfos);
        }
        return this;
    }

    /**
     * Returns null when the page name was not one of the constructor's known pages.
     */
    public String getSpmCnt() {
        return spmCnt;
    }
}
