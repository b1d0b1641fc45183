/*
 * Wrappers that build parameter maps for specific mtop APIs and send them as GET requests through
 * LFMtopHttpHelper.doRequest. The caller's LFMtopRequestListner receives the results directly.
 * Version and channel are added by the helper, so the maps here hold only API-specific fields.
 */
package com.youku.laifeng.sdk.baselib.support.mtop;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LFMtopHttpUtils {

    /**
     * arg2 is sent as its decimal string, e.g. 5 becomes "5".
     */
    public static void getTestDemoInfo(String arg1,int arg2,LFMtopRequestListner mtopListner) {
        String url = MtopAPI.MY_ATTENTION_PUBLIC_LIST;

        Map<String, String> mtopParams = new HashMap<>();
        mtopParams.put("arg1",arg1);
        mtopParams.put("arg2",arg2+"");

        LFMtopHttpHelper.getInstance().doRequest(url, mtopParams, true, mtopListner);

    }

    /**
     * 无痕验证
     *
     * @param sessionId
     * @param bizType
     * @param mtopListner
     */
    public static void checkNoCaptcha(String sessionId, String bizType, LFMtopRequestListner mtopListner) {
        String url = MtopAPI.NO_CPATCHA_CHECK;

        Map<String, String> mtopParams = new HashMap<>();
        mtopParams.put("sessionId", sessionId);

        // A null bizType is sent as "" so the key is always present.
        if (TextUtils.isEmpty(bizType)) {
            bizType = "";
        }
        mtopParams.put("bizType", bizType);

        LFMtopHttpHelper.getInstance().doRequest(url, mtopParams, true,mtopListner);

    }


    /**
     * 获取话题列表
     *
     * @param mtopListner
     */
    public static void getRoomTopics(LFMtopRequestListner mtopListner) {
        String url = MtopAPI.LF_ROOM_TOPICS;

        // Empty map on purpose: the helper still adds "v" and "cl".
        Map<String, String> mtopParams = new HashMap<>();

        LFMtopHttpHelper.getInstance().doRequest(url, mtopParams, true,mtopListner);

    }


    /**
     * 加载推荐页数据
     *
     * @param count
     * @param lastIds
     * @param feedType
     * @param offset
     * @param mtopListner
     */
    public static void getHomeRecData(String url, String count, String lastIds, String feedType, String offset, LFMtopRequestListner mtopListner) {
        // The caller supplies the full API name; all four values are sent as given, with the feed
        // type under the lowercase key "feedtype".
        Map<String, String> mtopParams = new HashMap<>();

        mtopParams.put("count", count);
        mtopParams.put("lastIds", lastIds);
        mtopParams.put("feedtype", feedType);
        mtopParams.put("offset", offset);


        LFMtopHttpHelper.getInstance().doRequest(url, mtopParams, true,mtopListner);

    }

}
