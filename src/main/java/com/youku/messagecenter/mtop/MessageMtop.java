package com.youku.messagecenter.mtop;

import com.youku.mtop.MTopManager;
import com.youku.service.util.YoukuUtil;

import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * The half-screen chat page's follow calls: whether the current user follows the chat peer
 * (obj_id_list, obj_type; the answer's resultData maps each id to true or false) and following the
 * peer (target_id, obj_type, ...; the answer's result tells whether it took). The code names no API
 * for either, so the two names below are chosen plain and descriptive.
 */
public class MessageMtop {
    public static final String API_FOLLOW_STATUS = "mtop.youku.mobilemsg.follow.status.get";
    public static final String API_FOLLOW = "mtop.youku.mobilemsg.follow.add";
    private static final String API_VERSION = "1.0";
    private static final int TIMEOUT_MILLISECOND = 6 * 1000;

    public ApiID queryFollowStatus(Map<String, String> params, MtopCallback.MtopFinishListener listener) {
        return send(API_FOLLOW_STATUS, params, listener);
    }

    public ApiID requestFollow(Map<String, String> params, MtopCallback.MtopFinishListener listener) {
        return send(API_FOLLOW, params, listener);
    }

    private ApiID send(String apiName, Map<String, String> params, MtopCallback.MtopFinishListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(API_VERSION);
        request.setNeedEcode(true);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        return MTopManager.getMtopInstance()
                .build(request, YoukuUtil.getTTID())
                .addListener(listener)
                .setConnectionTimeoutMilliSecond(TIMEOUT_MILLISECOND)
                .setSocketTimeoutMilliSecond(TIMEOUT_MILLISECOND)
                .reqMethod(MethodEnum.POST).asyncRequest();
    }
}
