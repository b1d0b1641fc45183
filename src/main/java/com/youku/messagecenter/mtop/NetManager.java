/*
 * Sends IM-related mtop POST requests at API version 1.0. The body is built from the caller's
 * parameters plus three fixed fields: namespace, bizType and systemInfo. The four-argument
 * overload uses a 6-second timeout; the five-argument one takes the caller's timeout and applies
 * it to both connect and socket. Results arrive through the caller's listener. If building or
 * sending throws, that same listener is called at once with a null event and the API name.
 */
package com.youku.messagecenter.mtop;

import com.youku.mtop.MTopManager;
import com.youku.mtop.common.SystemInfo;
import com.youku.service.util.YoukuUtil;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class NetManager {

    /**
     * A shorter timeout, 1000 ms against the 6000 ms default, meant for the overload that takes a
     * timeout.
     */
    public static final int FAST_TIMEOUT = 1000;

    /**
     * 使用的 MTOP API版本号
     */
    private static final String sVersion = "1.0";
    /**
     * 连接超时时间
     */
    private static final int CONNECTION_TIMEOUT_MILLISECOND = 6 * 1000;
    /**
     *  聊天列表
     */
    public static final String API_TAB_LIST = "mtop.youku.mobilemsg.home.tab";

    /**
     * 通讯录列表 商业化接口
     */
    public static final String API_BUDDY_LIST_V2 = "mtop.youku.im.biz.contact.list";
    /**
     * 通讯录列表 普通用户
     */
    public static final String API_BUDDY_LIST = "mtop.youku.im.contact.list";


    public static ApiID sendRequest(String apiName, Map<String, String> params,
            boolean isNeedEcode, final MtopCallback.MtopFinishListener listener) {
        return sendRequest(apiName, params, isNeedEcode, CONNECTION_TIMEOUT_MILLISECOND, listener);
    }

    public static ApiID sendRequest(String apiName, Map<String, String> params,
            boolean isNeedEcode, int timeout, final MtopCallback.MtopFinishListener listener) {
        // A null map is replaced by a new one. A caller's non-null map is changed in place by the
        // puts below and keeps the three added fields afterwards.
        if (params == null) {
            params = new HashMap<>(2);
        }
        params.put("namespace", "1");
        params.put("bizType", "1");
        params.put("systemInfo", new SystemInfo().toString());
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(sVersion);
        request.setNeedEcode(isNeedEcode);
        request.setData(ReflectUtil.convertMapToDataStr(params));
        ApiID apiID = null;
        try {
            apiID = MTopManager.getMtopInstance()
                    .build(request, YoukuUtil.getTTID())
                    .addListener(listener)
                    .setConnectionTimeoutMilliSecond(timeout)
                    .setSocketTimeoutMilliSecond(timeout)
                    .reqMethod(MethodEnum.POST).asyncRequest();
        } catch (Throwable e) {
            // Listeners must accept a null event here; the API name is passed as the second
            // argument so they can tell which request failed.
            listener.onFinished(null, apiName);
        }
        return apiID;
    }
}
