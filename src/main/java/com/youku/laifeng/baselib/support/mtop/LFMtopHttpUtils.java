package com.youku.laifeng.baselib.support.mtop;

import com.youku.laifeng.sdk.baselib.support.mtop.LFMtopRequestListner;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Wrappers for single MTOP calls. Each uses doRequest without a version, so API_VERSION_1_0 is
 * used and needEcode is false, and each map also receives "v" and "cl".
 */
public class LFMtopHttpUtils {

    /**
     *
     * @param arg1 arg1
     * @param arg2 arg2
     * @param mtopListner 回调接口
     */
    public static void getTestDemoInfo(String arg1, int arg2, LFMtopRequestListner mtopListner) {
        String mtopUrl = MtopAPI.MY_ATTENTION_PUBLIC_LIST;

        Map<String, String> params = new HashMap<String, String>();
        params.put("arg1", arg1);
        params.put("arg2", arg2+"");

        LFMtopHttpHelper.getInstance().doRequest(mtopUrl, params, true, mtopListner);
    }

    /**
     * 拼图验证
     * @param sessionId 拼图session令牌
     * @param bizType 业务类型
     * @param mtopListner 回调接口
     */
    public static void checkNoCaptcha(String sessionId, String bizType, LFMtopRequestListner mtopListner) {
        String mtopUrl = MtopAPI.NO_CPATCHA_CHECK;

        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", sessionId);
        // A null or empty bizType is sent as an empty string.
        params.put("bizType", TextUtils.isEmpty(bizType) ? "" : bizType);

        LFMtopHttpHelper.getInstance().doRequest(mtopUrl, params, true, mtopListner);
    }

    /**
     * 直播话题推荐列表
     * @param mtopListner 回调接口
     */
    public static void getRoomTopics(LFMtopRequestListner mtopListner) {
        String mtopUrl = MtopAPI.LF_ROOM_TOPICS;

        // Sent with no parameters of its own; only "v" and "cl" are added.
        Map<String, String> params = new HashMap<>();

        LFMtopHttpHelper.getInstance().doRequest(mtopUrl, params, true, mtopListner);
    }

    /**
     * 首页推荐数据请求
     * @param mtopUrl mtopUrl
     * @param count count
     * @param lastIids lastIids
     * @param feedtype feedtype
     * @param offset offset
     * @param mtopListner 回调接口
     */
    public static void getHomeRecData(String mtopUrl, String count, String lastIids, String feedtype, String offset, LFMtopRequestListner mtopListner) {
        // The API name comes from the caller. The parameter lastIids is sent under the key
        // "lastIds".
        Map<String, String> params = new HashMap<>();
        params.put("count", count);
        params.put("lastIds", lastIids);
        params.put("feedtype", feedtype);
        params.put("offset", offset);
        LFMtopHttpHelper.getInstance().doRequest(mtopUrl, params, true, mtopListner);
    }

    /**
     * 获取直播间推荐主播信息
     * @param currentAnchorId currentAnchorId
     * @param mtopListner 回调接口
     */
    public static void getSopInfoRecData(String currentAnchorId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        // Always asks for the first page of six anchors.
        params.put("limit", "6");
        params.put("currentAnchorId", currentAnchorId);
        params.put("offset", "0");
        // Sent as POST, unlike the other calls here, which use GET.
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_REC_ANCHOR_GET, params, false, mtopListner);
    }

    /**
     * 幸运之神初始化数据请求
     * @param roomId roomId
     * @param mtopListner 回调接口
     */
    public static void initLuckyGod(String roomId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        // The app name is fixed to "garbeto" for every caller.
        params.put("appName", "garbeto");
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_LUCKY_GOD_INIT, params, true, mtopListner);
    }

    /**
     * 观众连麦拉主播流地址Init初始化数据请求
     * @param roomId roomId
     * @param mtopListner 回调接口
     */
    public static void getMicStreamInfo(String roomId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_MIC_STREAM_INFO, params, true, mtopListner);
    }

    /**
     * 开始直播
     * @param roomId roomId
     * @param mtopListner 回调接口
     */
    public static void liveStart(String roomId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_LIVE_START, params, true, mtopListner);
    }

    /**
     * 结束直播
     * @param roomId roomId
     * @param mtopListner 回调接口
     */
    public static void liveEnd(String roomId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_LIVE_END, params, true, mtopListner);
    }

    /**
     * 开启直播推流地址请求
     * @param roomId roomId
     * @param mtopListner 回调接口
     */
    public static void getPushStreamInfo(String roomId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_PUSH_STREAM_INFO, params, true, mtopListner);
    }

    /**
     * 开始身份认证
     * @param userId userId
     * @param returnUrl returnUrl
     * @param mtopListner 回调接口
     */
    public static void startIdentification(String userId, String returnUrl, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("returnUrl", returnUrl);
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_LIVE_IDENTIFICATION_START, params, true, mtopListner);
    }

    /**
     * 结束身份认证
     * @param userId userId
     * @param certifyId certifyId
     * @param mtopListner 回调接口
     */
    public static void finishIdentification(String userId, String certifyId, LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("certifyId", certifyId);
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_LIVE_IDENTIFICATION_FINISH, params, true, mtopListner);
    }

    /**
     * 获取认证状态
     * @param mtopListner 回调接口
     */
    public static void getRealNameStatus(LFMtopRequestListner mtopListner) {
        Map<String, String> params = new HashMap<>();
        LFMtopHttpHelper.getInstance().doRequest(MtopAPI.LF_LIVE_GET_REAL_NAME_STATUS, params, true, mtopListner);
    }

}
