/*
 * Fetches the message center's top items and regular message items from one mtop API, and falls
 * back to the copies last saved in preferences. sendRequest posts platform=2 asynchronously. On
 * success, the reply's inner data object supplies the "top" and "list" JSON arrays: both are
 * parsed into MessageCenterNewItem lists, their raw text is saved under the current
 * IMSDKConfig.ytid, and the lists go to the callback. A missing event or response, an API error,
 * an absent data object, or a Throwable while building or sending the request all go through
 * reTryLoadCacheData instead, which answers from the saved text.
 */
package com.youku.messagecenter.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.mtop.MTopManager;
import com.youku.service.util.YoukuUtil;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

public class MessageNewPageListMtop {
    private static final String API_NAME = "mtop.youku.mobilemsg.auth.account.list";
    private static final String API_VERSION = "3.0";

    private static List<MessageCenterNewItem> cache_topList;
    private static List<MessageCenterNewItem> cache_messageList;

    /**
     * 连接超时时间
     */
    private static final int CONNECTION_TIMEOUT_MILLISECOND = 60 * 1000;

    /**
     * onSuccess gets both lists; onFail is called only by reTryLoadCacheData, when no non-empty
     * top list could be read from the cache.
     */
    public interface MessageListCallback {
        void onSuccess(List<MessageCenterNewItem> topList, List<MessageCenterNewItem> messageList);

        void onFail();
    }

    /**
     * Returns the ApiID of the asynchronous call, or null when building or sending threw; in that
     * case the callback has already run from cache before this method returns.
     */
    public static ApiID sendRequest(
            final MessageListCallback messageListCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("platform","2");
        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);
        request.setVersion(API_VERSION);
        request.setNeedEcode(true);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        ApiID apiID = null;
        try {
            apiID = MTopManager.getMtopInstance()
                    .build(request, YoukuUtil.getTTID())
                    .addListener(new MtopCallback.MtopFinishListener() {

                        public void onFinished(MtopFinishEvent event, Object obj) {
                            // Without an event or response there is nothing to parse, so the
                            // cached lists are served instead.
                            if (event == null || event.getMtopResponse() == null) {
                                reTryLoadCacheData(messageListCallback);
                                return;
                            }
                            MtopResponse response = event.getMtopResponse();
                            if (response.isApiSuccess()) {
                                JSONObject data = response.getDataJsonObject();
                                if (data == null) {
                                    reTryLoadCacheData(messageListCallback);
                                } else {
                                    // The response data wraps the payload in a second "data"
                                    // object, and only that inner object holds the "top" and
                                    // "list" arrays.
                                    data = data.optJSONObject("data");
                                    if (data == null) {
                                        reTryLoadCacheData(messageListCallback);
                                        return;
                                    }
                                    // org.json optString gives an empty string rather than null
                                    // when the key is absent.
                                    String topStr = data.optString("top");
                                    List<MessageCenterNewItem> topList =  JSON.parseObject(topStr, new TypeReference<List<MessageCenterNewItem>>(){});
                                    String messageStr = data.optString("list");
                                    List<MessageCenterNewItem> messageList =  JSON.parseObject(messageStr, new TypeReference<List<MessageCenterNewItem>>(){});
                                    // The raw JSON strings are stored rather than the parsed
                                    // lists, so the fallback parses exactly what was received
                                    // here.
                                    cacheData(topStr,messageStr);
                                    messageListCallback.onSuccess(topList,messageList);

                                }
                            } else {
                                reTryLoadCacheData(messageListCallback);
                            }
                        }
                    })
                    .setConnectionTimeoutMilliSecond(CONNECTION_TIMEOUT_MILLISECOND)
                    .setSocketTimeoutMilliSecond(CONNECTION_TIMEOUT_MILLISECOND)
                    .reqMethod(MethodEnum.POST).asyncRequest();
        } catch (Throwable throwable) {
            // The fallback runs synchronously on the calling thread before null is returned.
            reTryLoadCacheData(messageListCallback);
        }
        return apiID;
    }

    /**
     * Keys are the prefix plus the account id; for ytid "123" the top list is stored under
     * "key_top_list_123". So each account reads back only its own data.
     */
    private static void cacheData(String top,String messageList){
        YoukuUtil.savePreference("key_top_list_" + IMSDKConfig.ytid, top);
        YoukuUtil.savePreference("key_message_list_" + IMSDKConfig.ytid, messageList);
    }


    /**
     * Returns the raw cached top-list JSON for the current account without parsing it.
     */
    public static String getDefaultTopList(){
        String topStr = YoukuUtil.getPreference("key_top_list_" + IMSDKConfig.ytid);
        return topStr ;
    }

    /**
     * Reads both cached strings and parses only those that are non-empty. Whether the result
     * counts as success depends on the top list alone.
     */
    public static void reTryLoadCacheData(final MessageListCallback messageListCallback){
        String messageStr = YoukuUtil.getPreference("key_message_list_" + IMSDKConfig.ytid);
        String topStr = YoukuUtil.getPreference("key_top_list_" + IMSDKConfig.ytid);
        List<MessageCenterNewItem> topList = null;
        if (!TextUtils.isEmpty(topStr)){
            topList =  JSON.parseObject(topStr, new TypeReference<List<MessageCenterNewItem>>(){});
        }

        List<MessageCenterNewItem> messageList = null;
        if (!TextUtils.isEmpty(messageStr)){
            messageList =  JSON.parseObject(messageStr, new TypeReference<List<MessageCenterNewItem>>(){});
        }

        // A cached message list alone never counts as success. If the top list is non-empty but no
        // message list was cached, onSuccess receives a null messageList.
        if (topList == null || topList.isEmpty() ){
            messageListCallback.onFail();
        } else {
            messageListCallback.onSuccess(topList,messageList);
        }
    }
}
