/*
 * Sends mtop API calls for the VIP module through one shared instance, and turns each response
 * into a VipGlobalResponseModel plus optional parsed data for the caller's listener. There are
 * three entry families. requestCMS builds an MtopRequest from a VipBaseRequestModel. request hands
 * an IMTOPDataObject straight to mtop.build. requestByBusiness goes through MtopBusiness. Each
 * entry point makes a trace id, turns it into headers, maps VipMethodEnum to the mtop method (POST
 * by default) and attaches a private listener class. Each listener writes a log line, runs the
 * static handleError, sorts the response into success, session-invalid, system/network or business
 * error, and then calls onSuccess or onFailed. The static mtop and handler fields are shared by
 * all instances and listeners.
 */
package com.youku.vip.lib.http.service;

import android.os.Handler;
import android.os.Looper;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.mtop.MTopManager;
import com.youku.service.util.YoukuUtil;
import com.youku.vip.lib.http.listener.VipHttpListener;
import com.youku.vip.lib.http.listener.VipInternalHttpListener;
import com.youku.vip.lib.http.model.VipBaseRequestModel;
import com.youku.vip.lib.http.model.VipDataResponseModel;
import com.youku.vip.lib.http.model.VipGlobalResponseModel;
import com.youku.vip.lib.http.model.VipInternalBaseRequestModel;
import com.youku.vip.net.util.Logger;
import com.youku.vip.utils.TraceIdGenerator;
import com.youku.widget.FlowLimit;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 请求api服务类，进行mtop接口请求
 */
public class VipHttpService {


    /**
     * Return code put into the global model when an exception is caught while handling a response.
     * The finish listeners use it only when there is no MtopResponse to copy codes from; the
     * business listener's catch blocks always use it.
     */
    public static final String CODE_EXCEPTION = "vip_exception_code_1001";
    /**
     * Return code the business listener and VipInternalMTopFinishListener report when mtop hands
     * back a null response, together with the message "mtop response null".
     */
    public static final String CODE_RESPONSE_IS_NULL = "vip_response_is_null_code_1002";

    /**
     * Log tag passed to every Logger call in the static helpers and in the nested listener
     * classes.
     */
    private static String TAG = VipHttpService.class.getSimpleName();

    /**
     * Single instance created lazily by getInstance; mLock serialises its first creation.
     */
    private static VipHttpService mInstance = null;
    private static Object mLock = new Object();
    /**
     * Shared mtop client. initMtop fills it; every request method and getUtdid read it.
     */
    private static Mtop mtop;

    /**
     * 初始化mtop,保存mtop对象，防止mtop为null时多次初始化mtop
     */
    public void initMtop() {
        // Fetches the client only while it is still null. Repeated calls are therefore cheap, and
        // if MTopManager returned null earlier, the next call tries again.
        if (mtop == null) {
            mtop = MTopManager.getMtopInstance();
        }
    }

    /**
     * Handler on the main looper. The constructor creates it, and handleError creates it too if it
     * is still null. It is used to show the flow-limit tip and to post callbacks from
     * VipInternalMTopFinishListener when isRunUIThread is set.
     */
    public static Handler handler;

    /**
     * Double-checked creation: the unsynchronised null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads from each constructing one.
     */
    public static VipHttpService getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new VipHttpService();
                }
            }
        }
        // Runs on every call, not only the first, so a client that was null when the instance was
        // built is fetched again before the caller sends a request.
        mInstance.initMtop();
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way in. It sets up the main-thread handler and the mtop
     * client before any request can be made, which is what the listeners rely on when they post to
     * handler.
     */
    private VipHttpService() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        initMtop();
    }

    /**
     * 请求mtop接口，返回给前端处理
     *
     * @param requestData api请求参数实体类
     * @param listener    VipHttpListener监听类，通过监听解析mtopResponse等一些参数进行
     *                    错误显示等逻辑处理
     */
    public VipRequestID requestCMS(VipBaseRequestModel requestData, VipHttpListener listener) {
        // Passes a null method, which getReqMethod turns into POST, and a null class. With no
        // class, the success path fills only the raw model string and never the parsed object.
        return requestCMS(requestData, null, null, listener);
    }

    /**
     * 请求mtop接口，并对mtop返回的params根据泛型解析为对象，返回给前端处理
     *
     * @param requestData    api请求参数实体类
     * @param tClass         该参数的实体演示
     * @param vipHttpListener VipHttpListener<T: model>监听类，通过监听解析mtopResponse等一些参数进行
     *                       错误显示等逻辑处理
     */
    public <T> VipRequestID requestCMS(VipBaseRequestModel requestData, Class<T> tClass, VipHttpListener<T> vipHttpListener) {
        // Same as the listener-only overload, except that the class lets the CMS listener parse
        // the model string into T on success.
        return requestCMS(requestData, null, tClass, vipHttpListener);
    }


    /**
     * 请求mtop接口，并对mtop返回的params根据泛型解析为对象，返回给前端处理
     *
     * @param requestData    api请求参数实体类
     * @param tClass         该参数的实体演示
     * @param vipHttpListener VipInternalHttpListener<T: model>监听类，通过监听解析mtopResponse等一些参数进行
     *                       错误显示等逻辑处理
     */
    public <T> VipRequestID request(VipInternalBaseRequestModel requestData, Class<T> tClass, VipInternalHttpListener<T> vipHttpListener) {
        // isRunUIThread is false, so the listener is called on whatever thread mtop uses to
        // deliver the finish event.
        return request(requestData, null, tClass, false, vipHttpListener);
    }

    /**
     * A null method means POST. isRunUIThread decides whether callbacks are posted to the main
     * looper.
     */
    public <T> VipRequestID request(VipInternalBaseRequestModel requestData, Class<T> tClass, boolean isRunUIThread, VipInternalHttpListener<T> vipHttpListener) {
        return request(requestData, null, tClass, isRunUIThread, vipHttpListener);
    }

    /**
     * 请求mtop接口，并对mtop返回的params根据泛型解析为对象，返回给前端处理
     *
     * @param requestData    api请求参数实体类
     * @param methodEnum     method方式，默认post
     * @param tClass         该参数的实体演示
     * @param vipHttpListener VipInternalHttpListener<T: model>监听类，通过监听解析mtopResponse等一些参数进行
     *                       错误显示等逻辑处理
     */
    public <T> VipRequestID request(VipInternalBaseRequestModel requestData, VipMethodEnum methodEnum, Class<T> tClass, VipInternalHttpListener<T> vipHttpListener) {

        // Calls the full overload with isRunUIThread false, so callbacks stay on mtop's delivery
        // thread.
        return request(requestData, methodEnum, tClass, false, vipHttpListener);
    }

    /**
     * 请求mtop接口，并对mtop返回的params根据泛型解析为对象，返回给前端处理
     *
     * @param requestData    api请求参数实体类
     * @param methodEnum     method方式，默认post
     * @param tClass         该参数的实体演示
     * @param vipHttpListener VipHttpListener<T: model>监听类，通过监听解析mtopResponse等一些参数进行
     *                       错误显示等逻辑处理
     */
    public <T> VipRequestID requestCMS(VipBaseRequestModel requestData, VipMethodEnum methodEnum, Class<T> tClass, VipHttpListener<T> vipHttpListener) {
        // Trace id and headers are built inside a try. If either step throws, traceId stays null
        // and the request is still sent, with an empty header map, so tracing problems never block
        // the call.
        String traceId = null;
        Map<String, String> headMap = null;
        try {
            //traceId 生成
            traceId = TraceIdGenerator.generate(RuntimeVariables.androidApplication);
            //traceId 放入http 头
            headMap = Logger.getLogTag(traceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (headMap == null) {
            headMap = new HashMap<String, String>();

        }
        // The API name, version and needEcode flag all come from the request model. The whole
        // model, including those fields, is serialised by fastjson into the data payload.
        MtopRequest mtopRequest = new MtopRequest();
        //注意此处的api接口，需要请json文档添加
        mtopRequest.setApiName(requestData.getAPI_NAME());

        //注意此处的版本号，需要请json文档添加
        mtopRequest.setVersion(requestData.getVERSION());

        //设置是否需要进行登录授权
        mtopRequest.setNeedEcode(requestData.isNEED_ECODE());

        //设置请求参数
        mtopRequest.setData(JSON.toJSONString(requestData));

        //设置请求方式
        MethodEnum method = getReqMethod(methodEnum);

        // Captures the target class and trace id, so the response can be logged under the same
        // trace id and parsed into T when it arrives.
        VipCMSMTopFinishListener vipMTopFinishListener = new VipCMSMTopFinishListener(tClass, traceId, vipHttpListener);

        // Always returned. An ApiID is set only when the request was actually sent, so callers get
        // an id without one when mtop is null.
        VipRequestID requestID = new VipRequestID();

        // Without a client nothing is sent. The listener is told at once, on the calling thread,
        // with an empty global model and null data, and none of the error flags are set.
        if (mtop != null) {
            MtopBuilder build = mtop.build(mtopRequest, YoukuUtil.getTTID())
                    .headers(headMap)
                    .addListener(vipMTopFinishListener)
                    .reqMethod(method);//设置请求方式

            // asyncRequest returns straight away; the result reaches the caller only through
            // vipMTopFinishListener.onFinished.
            ApiID apiID = build.asyncRequest();
            requestID.setApiID(apiID);
        } else {
            if (vipHttpListener != null) {
                vipHttpListener.onFailed(new VipGlobalResponseModel(), null);
            }
        }

        return requestID;
    }

    /**
     * 请求mtop接口，并对mtop返回的params根据泛型解析为对象，返回给前端处理
     *
     * @param requestData    api请求参数实体类
     * @param methodEnum     method方式，默认post
     * @param tClass         该参数的实体演示
     * @param isRunUIThread  是否在主线程回调
     * @param vipHttpListener VipInternalHttpListener<T: model>监听类，通过监听解析mtopResponse等一些参数进行
     *                       错误显示等逻辑处理
     */
    public <T> VipRequestID request(IMTOPDataObject requestData, VipMethodEnum methodEnum, Class<T> tClass, boolean isRunUIThread, VipInternalHttpListener<T> vipHttpListener) {


        // Same header and trace-id preparation as requestCMS. Here, though, the data object goes
        // to mtop.build as is, so its own fields define the API name, version and parameters.
        String traceId = null;
        Map<String, String> headMap = null;
        try {
            //traceId 生成
            traceId = TraceIdGenerator.generate(RuntimeVariables.androidApplication);
            //traceId 放入http 头
            headMap = Logger.getLogTag(traceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (headMap == null) {
            headMap = new HashMap<String, String>();

        }

        //设置请求方式
        MethodEnum method = getReqMethod(methodEnum);

        // isRunUIThread is stored on the listener, and it applies to every branch, both success
        // and failure.
        VipInternalMTopFinishListener vipMTopFinishListener = new VipInternalMTopFinishListener(tClass, vipHttpListener, isRunUIThread, traceId);

        VipRequestID requestID = new VipRequestID();

        // Mirrors requestCMS: the request is sent only with a client, and the ApiID is recorded so
        // the caller can identify the call.
        if (mtop != null) {
            MtopBuilder build = mtop.build(requestData, YoukuUtil.getTTID())
                    .headers(headMap)
                    .addListener(vipMTopFinishListener)
                    .reqMethod(method);//设置请求方式

            ApiID apiID = build.asyncRequest();
            requestID.setApiID(apiID);
        } else {
            // Immediate failure on the caller's thread. It is not posted to the main looper, even
            // when isRunUIThread was requested.
            if (vipHttpListener != null) {
                vipHttpListener.onFailed(new VipGlobalResponseModel(), null);
            }
        }

        return requestID;
    }

    /**
     * 使用MtopBusiness请求mtop接口，并对mtop返回的params根据泛型解析为对象，返回给前端处理
     *
     * @param requestData    api请求参数实体类
     * @param tClass         该参数的实体演示
     * @param vipHttpListener VipInternalHttpListener<T: model>监听类，通过监听解析mtopResponse等一些参数进行
     *                       错误显示等逻辑处理
     */
    public <T> void requestByBusiness(VipInternalBaseRequestModel requestData, Class<T> tClass, VipInternalHttpListener<T> vipHttpListener) {
        // Defaults isShowLoginUI to true.
        requestByBusiness(requestData, tClass, true, vipHttpListener);
    }

    public <T> void requestByBusiness(VipInternalBaseRequestModel requestData, Class<T> tClass, boolean isShowLoginUI, VipInternalHttpListener<T> vipHttpListener) {
        // A null method means POST in getReqMethod.
        requestByBusiness(requestData, null, tClass, isShowLoginUI, vipHttpListener);
    }

    /**
     * 使用MtopBusiness发起请求
     *
     * @param requestData    请求参数
     * @param methodEnum     请求方式
     * @param tClass         该参数的实体演示
     * @param isShowLoginUI  设置输出页面login showui
     * @param vipHttpListener 回调监听
     * @param <T>
     */
    public <T> void requestByBusiness(IMTOPDataObject requestData, VipMethodEnum methodEnum, Class<T> tClass, boolean isShowLoginUI, VipInternalHttpListener<T> vipHttpListener) {

        // Trace id and headers follow the same swallow-and-continue pattern as the other request
        // paths, so the log line written later may carry a null trace id.
        String traceId = null;
        Map<String, String> headMap = null;
        try {
            //traceId 生成
            traceId = TraceIdGenerator.generate(RuntimeVariables.androidApplication);
            //traceId 放入http 头
            headMap = Logger.getLogTag(traceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (headMap == null) {
            headMap = new HashMap<String, String>();

        }
        //设置请求方式
        MethodEnum method = getReqMethod(methodEnum);

        // Builds the business request from the shared client and the data object. No VipRequestID
        // is returned here, so callers have no id for this call.
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, requestData);
        // Passed to MtopBusiness as is; the caller chooses through the overloads whether the login
        // page may be shown.
        mtopBusiness.showLoginUI(isShowLoginUI);
        mtopBusiness.headers(headMap);
        mtopBusiness.reqMethod(method);
        // MtopBusiness reports through three callbacks: onSuccess, onError and onSystemError. Only
        // the first two reach the caller's listener.
        VipInternalMTopByBusinessListener vipMTopBusinessListener = new VipInternalMTopByBusinessListener(tClass, vipHttpListener, traceId);
        mtopBusiness.registerListener(vipMTopBusinessListener);
        // Starts the call; its outcome reaches the caller only through vipMTopBusinessListener.
        mtopBusiness.startRequest();
    }


    /**
     * 网络请求方式
     *
     * @param vipMethodEnum 外部传进来的方式
     * @return
     */
    public MethodEnum getReqMethod(VipMethodEnum vipMethodEnum) {
        // Maps the module's own enum onto the mtop SDK enum. For example, GET gives
        // MethodEnum.GET, while null gives MethodEnum.POST.
        MethodEnum methodEnum;
        if (vipMethodEnum == null) {
            methodEnum = MethodEnum.POST;
        } else {
            switch (vipMethodEnum) {
                case GET:
                    methodEnum = MethodEnum.GET;
                    break;
                case POST:
                    methodEnum = MethodEnum.POST;
                    break;
                case HEAD:
                    methodEnum = MethodEnum.HEAD;
                    break;
                case PATCH:
                    methodEnum = MethodEnum.PATCH;
                    break;
                default:
                    // Reached only by a constant not listed above. With the four declared
                    // constants every case is matched, so this falls back to POST like the null
                    // case.
                    methodEnum = MethodEnum.POST;
                    break;

            }
        }
        return methodEnum;
    }


    /**
     * 获取utdid
     *
     * @return
     */
    public String getUtdid() {
        // Returns an empty string instead of throwing when the client has not been obtained.
        return mtop!=null ? mtop.getUtdid():"";
    }

    /**
     * 将键值对转换为json字符串形式
     *
     * @param map
     * @return
     */
    public static String convertMapToDataStr(Map<String, Object> map) {

        // Builds a JSON object string by hand, entry by entry, choosing how to write each value
        // from its toString. For example, a map of a=1, b=true and c="x" gives
        // {"a":1,"b":true,"c":"x"}.
        StringBuilder data = new StringBuilder(64);
        data.append("{");
        // A null or empty map gives "{}".
        if (map == null || map.isEmpty()) {
            data.append("}");
            return data.toString();
        }

        for (Map.Entry<String, Object> entity : map.entrySet()) {
            String key = entity.getKey();
            Object obj = entity.getValue();
            // An entry whose key or value is null is dropped completely; it never produces a null
            // in the output.
            if (key == null || obj == null) {
                continue;
            }

            try {
                data.append(JSON.toJSONString(key));
                data.append(":");

                // Order of checks matters. An empty text becomes a quoted "". A digits-only text
                // is written raw, so the String "123" comes out as the number 123. Booleans come
                // out as bare literals. Anything else, including a negative number such as -5
                // whose text is not digits-only, is serialised by fastjson.
                if (TextUtils.isEmpty(obj.toString())) {
                    data.append(JSON.toJSONString(obj));
                } else if (TextUtils.isDigitsOnly(obj.toString())) {
                    data.append(obj);
                } else if (Boolean.TRUE.equals(obj)) {
                    data.append(true);
                } else if (Boolean.FALSE.equals(obj)) {
                    data.append(false);
                } else {
                    data.append(JSON.toJSONString(obj));
                }

                // Every written entry ends with a comma; the comma after the last entry is removed
                // below.
                data.append(",");

            } catch (Throwable e) {
                StringBuilder log = new StringBuilder(64);
                log.append("[converMapToDataStr] convert key=").append(key);
                log.append(",value=").append(obj).append(" to dataStr error.");
            }
        }

        // 去掉末尾多余的逗号
        int lastCharPos = data.length();
        // A length above 1 means at least one entry was written after "{". For example, {"a":1,
        // has length 7, so index 6, the trailing comma, is deleted. If every entry was skipped,
        // the length stays 1 and the result is "{}".
        if (lastCharPos > 1) {
            data.deleteCharAt(lastCharPos - 1);
        }

        data.append("}");

        return data.toString();

    }

    /**
     * 写日志
     *
     * @param mtopResponse
     * @param traceId
     */
    public static void writeLog(MtopResponse mtopResponse, String traceId) {
        // Called first by every listener callback that logs, so each response is recorded under
        // the trace id of its request before any listener code runs.
        try {
            // A null response still produces a log line under the trace id, so a request that came
            // back with nothing can still be traced.
            if (mtopResponse == null) {
                JSONObject jsonObjectLog = new JSONObject();
                jsonObjectLog.put("response", "response is null");
                Logger.d(TAG, jsonObjectLog.toJSONString(), traceId);
                return;
            }

            // The data object is turned into text and parsed back with fastjson, so DATA nests as
            // a JSON object in the log. When parsing yields null, DATA is logged as an empty
            // string.
            String datajson = "";
            if (mtopResponse.getDataJsonObject() != null) {
                datajson = mtopResponse.getDataJsonObject().toString();
            }

            JSONObject dataJsonObject = JSONObject.parseObject(datajson);

            JSONObject jsonObjectLog = new JSONObject();
            jsonObjectLog.put("API", mtopResponse.getApi());
            jsonObjectLog.put("RET_CODE", mtopResponse.getRetCode());
            jsonObjectLog.put("RET_MSG", mtopResponse.getRetMsg());
            jsonObjectLog.put("VERSION", mtopResponse.getV());

            if (dataJsonObject != null) {
                //这里是网络请求的返回的数据
                jsonObjectLog.put("DATA", dataJsonObject);
            } else {
                jsonObjectLog.put("DATA", "");
            }

            // Any exception in building or writing the log is swallowed here, so logging cannot
            // stop the listener from being called.
            Logger.d(TAG, jsonObjectLog, traceId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全局处理，处理一般的错误
     *
     * @param mtopResponse
     */
    public static boolean handleError(MtopResponse mtopResponse) {
        // Reacts to response kinds that are handled the same way for every API, and returns
        // whether it did. The listeners copy that result into errorHandled. A null response
        // returns false.
        boolean isHandle = false;
        // handleError is static and public, so it makes the main-thread handler itself if the
        // constructor has not run yet.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (mtopResponse == null) {
            return isHandle;
        }
        //API限流错误
        if (mtopResponse.isApiLockedResult()) {
            isHandle = true;
            // Posted to the main looper because the listeners may run this on mtop's callback
            // thread, while the tip is shown on the UI.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FlowLimit.showFlotLimitTip(RuntimeVariables.androidApplication);
                }
            });

        } else if (mtopResponse.is41XResult()) {// 通用错误码
            // A 41X code is reported as handled, but no UI action is taken here; the flag tells
            // the listener it was recognised.
            isHandle = true;
        }

        return isHandle;
    }


    /**
     * CMS接口的mtop回调监听，将返回数据包装为VipDataResponseModel并回调VipHttpListener
     *
     * @param <T>
     */
    private static class VipCMSMTopFinishListener<T> implements MtopCallback.MtopFinishListener {

        /**
         * Stored raw; the generic T exists only through mTClass.
         */
        private VipHttpListener mListener;
        private Class<T> mTClass;
        private String mTraceId;

        public VipCMSMTopFinishListener(Class<T> tClass, String traceId, VipHttpListener<T> listener) {
            mTClass = tClass;
            mListener = listener;
            mTraceId = traceId;
        }

        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {
            // Declared outside the try, so the catch block can still report it. It stays false if
            // the exception came before handleError ran.
            boolean handleError = false;
            try {
                // Logging and handleError run before the null check on the listener, so they
                // happen even when the caller passed no listener.
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                writeLog(mtopResponse, mTraceId);
                //全局处理
                handleError = handleError(mtopResponse);

                // 回调监听器,分为error和success场景
                if (mListener != null) {
                    // Filled from the response when there is one. The same model object carries
                    // the error flags set in each failure branch.
                    VipGlobalResponseModel globalResponseModel = new VipGlobalResponseModel();

                    if (mtopResponse != null) {
                        globalResponseModel.setApi(mtopResponse.getApi());
                        globalResponseModel.setV(mtopResponse.getV());
                        globalResponseModel.setRetCode(mtopResponse.getRetCode());
                        globalResponseModel.setRetMsg(mtopResponse.getRetMsg());
                        // 请求成功
                        if (mtopResponse.isApiSuccess()) {

                            // Data text is empty when the response has no data object, which keeps
                            // the parsing below from seeing null.
                            String datajson;
                            if (mtopResponse.getDataJsonObject() == null) {
                                datajson = "";
                            } else {
                                datajson = mtopResponse.getDataJsonObject().toString();
                            }
                            // The parsed object is used only to test whether the payload already
                            // has the module's standard wrapper shape.
                            JSONObject jsonObject = JSON.parseObject(datajson);

                            // The wrapper shape needs all three keys: headers, httpStatusCode and
                            // success. For example,
                            // {"headers":{},"httpStatusCode":200,"success":true,"model":...} is
                            // parsed into VipDataResponseModel, while {"foo":1} is wrapped by hand
                            // with the whole text as its model.
                            boolean isExistVipInternalResponseModel = false;
                            if (jsonObject != null && jsonObject.containsKey("headers")) {
                                if (jsonObject.containsKey("httpStatusCode")) {
                                    if (jsonObject.containsKey("success")) {
                                        isExistVipInternalResponseModel = true;
                                    }
                                }
                            }

                            VipDataResponseModel<T> vipDataResponseModel = null;
                            if (isExistVipInternalResponseModel) {
                                // The raw class is passed here, so fastjson fills only the
                                // wrapper's own fields; typed parsing into T happens separately
                                // below.
                                vipDataResponseModel = JSON.parseObject(datajson, VipDataResponseModel.class);

                            } else {
                                // 对于非规范的数据直接放入model中
                                if (vipDataResponseModel == null) {
                                    vipDataResponseModel = new VipDataResponseModel<T>();
                                }

                                // For a non-wrapper payload, the entire data text becomes the
                                // model string.
                                vipDataResponseModel.setModel(datajson);

                            }

                            // 这里也是兼容处理，允许获取不了model，直接设置model
                            if (TextUtils.isEmpty(vipDataResponseModel.getModel())) {
                                // Covers a wrapper whose model field is missing or empty: the
                                // whole data text is used as the model instead.
                                vipDataResponseModel.setModel(datajson);
                            }

                            // Typed parsing is done only when a class was given. An empty model is
                            // passed as "" rather than null.
                            if (mTClass != null) {
                                //防止出现Data为空对象
                                String modelValue = TextUtils.isEmpty(vipDataResponseModel.getModel()) ? "" : vipDataResponseModel.getModel();
                                // A parse failure here throws into the catch block below. The
                                // listener then gets onFailed with parseError instead of
                                // onSuccess.
                                vipDataResponseModel.setT(JSON.parseObject(modelValue, mTClass));
                            }

                            // 回调监听接口
                            mListener.onSuccess(globalResponseModel, vipDataResponseModel);

                        }
                        else if (mtopResponse.isSessionInvalid()) {
                            // Session expiry gets its own flag and an empty data model, so the
                            // caller can tell it apart from other failures.
                            VipDataResponseModel<T> vipDataResponseModel = new VipDataResponseModel<T>();
                            globalResponseModel.setSessionInvalid(true);
                            globalResponseModel.setErrorHandled(handleError);
                            mListener.onFailed(globalResponseModel, vipDataResponseModel);
                        }
                        else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() || mtopResponse.isExpiredRequest()
                                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult() || mtopResponse.isMtopSdkError()) {
                            // Network errors set only netError. Every other case grouped in this
                            // branch sets systemError: system error, expired request, 41X, API
                            // locked or SDK error.
                            boolean isNetError = mtopResponse.isNetworkError();
                            if (isNetError) {
                                globalResponseModel.setNetError(isNetError);
                            } else {
                                globalResponseModel.setSystemError(true);
                            }

                            // Lets the listener see whether handleError already reacted, for
                            // example by showing the flow-limit tip.
                            globalResponseModel.setErrorHandled(handleError);
                            VipDataResponseModel<T> vipDataResponseModel = new VipDataResponseModel<>();
                            mListener.onFailed(globalResponseModel, vipDataResponseModel);

                        } else {
                            //其他情况这算是业务错误

                            globalResponseModel.setBusinessError(true);
                            // Any failure not matched above is treated as a business error
                            // returned by the API.
                            globalResponseModel.setErrorHandled(handleError);
                            VipDataResponseModel<T> vipDataResponseModel = new VipDataResponseModel<>();
                            mListener.onFailed(globalResponseModel, vipDataResponseModel);
                        }
                    } else {
                        // A null response is reported as a business error, with success explicitly
                        // false on the data model.
                        VipDataResponseModel<T> vipDataResponseModel = new VipDataResponseModel<T>();
                        vipDataResponseModel.setSuccess(false);
                        globalResponseModel.setBusinessError(true);
                        globalResponseModel.setErrorHandled(handleError);
                        mListener.onFailed(globalResponseModel, vipDataResponseModel);
                    }
                }
            } catch (Exception e) {

                // Reached by any exception in the try, such as fastjson failing on the data. An
                // exception thrown by the listener's own onSuccess also lands here, so that
                // listener can then receive onFailed as well.
                JSONObject jsonObjectLog = new JSONObject();
                jsonObjectLog.put("exception", e.getMessage());
                Logger.e(TAG, jsonObjectLog, mTraceId);
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                VipGlobalResponseModel vipGlobalResponseModel = new VipGlobalResponseModel();
                // 模型解析错误
                vipGlobalResponseModel.setParseError(true);

                // CODE_EXCEPTION and the exception message are used only when there is no
                // response. Otherwise the server's own codes are kept, alongside parseError.
                if (mtopResponse == null) {
                    vipGlobalResponseModel.setRetCode(CODE_EXCEPTION);
                    vipGlobalResponseModel.setRetMsg(e.getMessage());
                } else {
                    vipGlobalResponseModel.setApi(mtopResponse.getApi());
                    vipGlobalResponseModel.setV(mtopResponse.getV());
                    vipGlobalResponseModel.setRetCode(mtopResponse.getRetCode());
                    vipGlobalResponseModel.setRetMsg(mtopResponse.getRetMsg());
                }
                // Keeps any flow-limit or 41X handling that happened before the exception visible
                // to the listener.
                vipGlobalResponseModel.setErrorHandled(handleError);

                // success is false and no parsed object is set; the caller gets only the flags on
                // the global model.
                VipDataResponseModel<T> vipDataResponseModel = new VipDataResponseModel<T>();
                vipDataResponseModel.setSuccess(false);
                mListener.onFailed(vipGlobalResponseModel, vipDataResponseModel);
            }
        }
    }

    /**
     * 此监听主要对业务和网络的错误，如果遇到系统的错误不回调
     *
     * @param <T>
     */
    private static class VipInternalMTopByBusinessListener<T> implements IRemoteBaseListener {

        /**
         * Listener for the MtopBusiness path. It parses straight into T, with no wrapper model,
         * and always calls back on the thread MtopBusiness uses.
         */
        private VipInternalHttpListener<T> mListener;
        private Class<T> mTClass;
        private String mTraceId;

        public VipInternalMTopByBusinessListener(Class<T> tClass, VipInternalHttpListener<T> listener, String traceId) {

            mTClass = tClass;
            mListener = listener;
            mTraceId = traceId;
        }


        /**
         * System errors only get the shared global handling; the caller's listener is never called
         * for them.
         */
        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {

            //系统错误，只做全局处理
            handleError(mtopResponse);
        }

        /**
         * @param requestType  请求id
         * @param mtopResponse 原生api的返回结构分装类
         * @param baseOutDo    未使用
         * @param requestContext 本次请求的上下文参数
         */
        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {

            // 写log
            writeLog(mtopResponse, mTraceId);
            //全局处理
            boolean handleError = handleError(mtopResponse);
            // 回调监听器,分为error和success场景
            if (mListener != null) {
                // Created before the try, so the catch block can fill and report the same object.
                VipGlobalResponseModel globalResponseModel = new VipGlobalResponseModel();
                try {

                    if (mtopResponse != null) {
                        globalResponseModel.setApi(mtopResponse.getApi());
                        globalResponseModel.setV(mtopResponse.getV());
                        globalResponseModel.setRetCode(mtopResponse.getRetCode());
                        globalResponseModel.setRetMsg(mtopResponse.getRetMsg());

                        // Stays null when no class was given, so onSuccess can receive a null
                        // model.
                        T model = null;
                        if (mTClass != null) {

                            String datajson;
                            if (mtopResponse.getDataJsonObject() == null) {
                                datajson = "";
                            } else {
                                datajson = mtopResponse.getDataJsonObject().toString();
                            }

                            // Parses the whole data object into T. An empty data text is used when
                            // the response carries no data.
                            model = JSON.parseObject(datajson, mTClass);
                        }

                        // No success check is made here; MtopBusiness chose onSuccess for this
                        // response.
                        mListener.onSuccess(globalResponseModel, model);
                    } else {

                        // A null response on the success callback is reported as a business error
                        // carrying CODE_RESPONSE_IS_NULL.
                        globalResponseModel.setBusinessError(true);
                        globalResponseModel.setErrorHandled(handleError);

                        globalResponseModel.setRetCode(CODE_RESPONSE_IS_NULL);
                        globalResponseModel.setRetMsg("mtop response null");
                        Logger.d(TAG, "mtop response null ");
                        mListener.onFailed(globalResponseModel, null);
                    }


                } catch (Exception e) {
                    // Covers parse failures and exceptions thrown by the listener's onSuccess. Api
                    // and version set earlier are kept, the return code is overwritten, and
                    // errorHandled is left unset.
                    globalResponseModel.setRetCode(CODE_EXCEPTION);
                    globalResponseModel.setRetMsg(e.getMessage());

                    JSONObject jsonObjectLog = new JSONObject();
                    jsonObjectLog.put("exception", e.getMessage());
                    Logger.e(TAG, jsonObjectLog, mTraceId);

                    e.printStackTrace();
                    mListener.onFailed(globalResponseModel, null);
                }
            }
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
            // Business and network errors share one path, which logs the response, runs the global
            // handling and always calls onFailed.
            handleBusinessError(mtopResponse);
        }


        /**
         * 对业务和网络错误进行处理并回调
         *
         * @param mtopResponse
         */
        private void handleBusinessError(final MtopResponse mtopResponse) {

            // 写log
            writeLog(mtopResponse, mTraceId);
            //全局处理
            boolean handleError = handleError(mtopResponse);
            // 回调监听器
            if (mListener != null) {
                // Built once and reported in the finally block, whatever happens while it is
                // filled.
                VipGlobalResponseModel globalResponseModel = new VipGlobalResponseModel();

                // Set for every onError response. A null response additionally sets businessError,
                // so both flags are then true.
                globalResponseModel.setSystemError(true);
                try {
                    // Only the identifying fields are copied; no data is parsed on the error path,
                    // so onFailed always gets a null model.
                    if (mtopResponse != null) {
                        globalResponseModel.setApi(mtopResponse.getApi());
                        globalResponseModel.setV(mtopResponse.getV());
                        globalResponseModel.setRetCode(mtopResponse.getRetCode());
                        globalResponseModel.setRetMsg(mtopResponse.getRetMsg());


                    } else {

                        globalResponseModel.setBusinessError(true);

                        globalResponseModel.setRetCode(CODE_RESPONSE_IS_NULL);
                        globalResponseModel.setRetMsg("mtop response null");
                        Logger.d(TAG, "mtop response null ");
                    }
                } catch (Exception e) {
                    // If copying the fields throws, the return code becomes CODE_EXCEPTION and the
                    // exception is logged under the trace id.
                    globalResponseModel.setRetCode(CODE_EXCEPTION);
                    globalResponseModel.setRetMsg(e.getMessage());

                    JSONObject jsonObjectLog = new JSONObject();
                    jsonObjectLog.put("exception", e.getMessage());
                    Logger.e(TAG, jsonObjectLog, mTraceId);

                    e.printStackTrace();
                } finally {
                    // In finally, so onFailed is called once per error with the flow-limit/41X
                    // result attached, whether or not the fields above were filled.
                    globalResponseModel.setErrorHandled(handleError);
                    mListener.onFailed(globalResponseModel, null);
                }
            }
        }

    }

    /**
     * mtop 回调监听，将返回数据解析为 T 并回调 VipInternalHttpListener，可选择在主线程回调
     *
     * @param <T>
     */
    private static class VipInternalMTopFinishListener<T> implements MtopCallback.MtopFinishListener {
        /**
         * Listener for the request overloads. Unlike the CMS listener, it parses the data object
         * directly into T, and it can post every callback to the main looper.
         */
        private VipInternalHttpListener<T> mListener;
        private Class<T> mTClass;
        /**
         * Applies to every callback, success and failure alike, including the catch block.
         */
        private boolean isRunUIThread = false;
        private String mTraceId;


        public VipInternalMTopFinishListener(Class<T> tClass, VipInternalHttpListener<T> listener, boolean isRunUIThread, String traceId) {
            mTClass = tClass;
            mListener = listener;
            this.isRunUIThread = isRunUIThread;
            mTraceId = traceId;

        }

        @Override
        public void onFinished(MtopFinishEvent mtopFinishEvent, Object context) {
            // Outside the try, so the catch block reports false when the exception came before
            // handleError ran.
            boolean handleError = false;
            try {
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                writeLog(mtopResponse, mTraceId);
                //全局处理
                handleError = handleError(mtopResponse);

                // 回调监听器,分为error和success场景
                if (mListener != null) {
                    VipGlobalResponseModel globalResponseModel = new VipGlobalResponseModel();
                    // Set only on the success path. Every other branch hands the listener a null
                    // T, except the catch block, which tries to parse again.
                    T model = null;
                    if (mtopResponse != null) {
                        globalResponseModel.setApi(mtopResponse.getApi());
                        globalResponseModel.setV(mtopResponse.getV());
                        globalResponseModel.setRetCode(mtopResponse.getRetCode());
                        globalResponseModel.setRetMsg(mtopResponse.getRetMsg());
                        // 请求成功
                        if (mtopResponse.isApiSuccess()) {

                            // Without a class nothing is parsed, and onSuccess gets null.
                            if (mTClass != null) {

                                String datajson;
                                if (mtopResponse.getDataJsonObject() == null) {
                                    datajson = "";
                                } else {
                                    datajson = mtopResponse.getDataJsonObject().toString();
                                }

                                // A fastjson failure here jumps to the catch block, which marks
                                // parseError and tries the same parse once more.
                                model = JSON.parseObject(datajson, mTClass);
                            }

                            // The response model and the parsed object are copied into final
                            // locals so the posted Runnable can use them. The static handler was
                            // created in the constructor before any request could be made.
                            if (isRunUIThread) {
                                final VipGlobalResponseModel responseModel = globalResponseModel;
                                final T t = model;
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        mListener.onSuccess(responseModel, t);
                                    }
                                });
                            } else {
                                mListener.onSuccess(globalResponseModel, model);
                            }


                        } else if (mtopResponse.isSessionInvalid()) {

                            // The session-invalid flag and errorHandled are set before the
                            // callback is posted, so the posted Runnable sees them.
                            globalResponseModel.setSessionInvalid(true);
                            globalResponseModel.setErrorHandled(handleError);

                            if (isRunUIThread) {
                                final VipGlobalResponseModel responseModel = globalResponseModel;
                                final T t = model;
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        mListener.onFailed(responseModel, t);
                                    }
                                });
                            } else {
                                mListener.onFailed(globalResponseModel, model);
                            }

                        }
                        else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() || mtopResponse.isExpiredRequest()
                                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult() || mtopResponse.isMtopSdkError()) {
                            // Network errors set netError; the other grouped kinds set
                            // systemError, as in the CMS listener.
                            boolean isNetError = mtopResponse.isNetworkError();
                            if (isNetError) {
                                globalResponseModel.setNetError(isNetError);
                            } else {
                                globalResponseModel.setSystemError(true);
                            }

                            globalResponseModel.setErrorHandled(handleError);

                            // Same main-thread posting as the success case, with a null T.
                            if (isRunUIThread) {
                                final T t = model;
                                final VipGlobalResponseModel responseModel = globalResponseModel;
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        mListener.onFailed(responseModel, t);
                                    }
                                });
                            } else {
                                mListener.onFailed(globalResponseModel, model);
                            }

                        } else {
                            //其他情况这算是业务错误

                            globalResponseModel.setBusinessError(true);
                            globalResponseModel.setErrorHandled(handleError);


                            // The business error flag and errorHandled are already set on the
                            // model that is posted here.
                            if (isRunUIThread) {
                                final T t = model;
                                final VipGlobalResponseModel responseModel = globalResponseModel;
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        mListener.onFailed(responseModel, t);
                                    }
                                });
                            } else {
                                mListener.onFailed(globalResponseModel, model);
                            }

                        }
                    } else {
                        // A null response becomes a business error with CODE_RESPONSE_IS_NULL and
                        // the fixed message, and it is logged without a trace id.
                        globalResponseModel.setBusinessError(true);
                        globalResponseModel.setErrorHandled(handleError);

                        globalResponseModel.setRetCode(CODE_RESPONSE_IS_NULL);
                        globalResponseModel.setRetMsg("mtop response null");
                        Logger.d(TAG, "mtop response null ");


                        // Honours isRunUIThread on this path as well, posting the null-response
                        // failure to the main looper when it is set.
                        if (isRunUIThread) {
                            final T t = model;
                            final VipGlobalResponseModel responseModel = globalResponseModel;
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    mListener.onFailed(responseModel, t);
                                }
                            });
                        } else {
                            mListener.onFailed(globalResponseModel, model);
                        }
                    }

                }
            } catch (Exception e) {
                // Reached by parse failures and by exceptions thrown by a listener that was called
                // directly on this thread. Posted callbacks run later on the main looper, so their
                // exceptions do not come here.
                MtopResponse mtopResponse = mtopFinishEvent.getMtopResponse();
                VipGlobalResponseModel vipGlobalResponseModel = new VipGlobalResponseModel();
                // 模型解析错误
                vipGlobalResponseModel.setParseError(true);
                // Copies whatever handleError returned before the exception; false if it had not
                // run yet.
                vipGlobalResponseModel.setErrorHandled(handleError);
                T t = null;

                // Without a response, the code is CODE_EXCEPTION and the message is the exception
                // text; otherwise the server's codes are kept.
                if (mtopResponse == null) {
                    vipGlobalResponseModel.setRetCode(CODE_EXCEPTION);
                    vipGlobalResponseModel.setRetMsg(e.getMessage());
                } else {
                    vipGlobalResponseModel.setApi(mtopResponse.getApi());
                    vipGlobalResponseModel.setV(mtopResponse.getV());
                    vipGlobalResponseModel.setRetCode(mtopResponse.getRetCode());
                    vipGlobalResponseModel.setRetMsg(mtopResponse.getRetMsg());


                    // 尝试重新解析数据模型
                    if (mTClass != null) {
                        try {
                            // Second attempt to parse the data. It can succeed when the exception
                            // came from the listener rather than from parsing, so onFailed may
                            // carry a model. A missing data object or another parse error leaves t
                            // null.
                            t = JSON.parseObject(mtopResponse.getDataJsonObject().toString(), mTClass);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                JSONObject jsonObjectLog = new JSONObject();
                jsonObjectLog.put("exception", e.getMessage());
                Logger.e(TAG, jsonObjectLog, mTraceId);

                // The failure is delivered on the same thread choice as the normal branches.
                if (isRunUIThread) {
                    final T t1 = t;
                    final VipGlobalResponseModel responseModel = vipGlobalResponseModel;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFailed(responseModel, t1);
                        }
                    });
                } else {
                    mListener.onFailed(vipGlobalResponseModel, t);
                }
            }
        }
    }

    /**
     * Method choices callers pass to the request methods. getReqMethod switches on the constant
     * itself, not on the stored method text.
     */
    public enum VipMethodEnum {
        GET("GET"),
        POST("POST"),
        HEAD("HEAD"),
        PATCH("PATCH");

        /**
         * Upper-case method name, readable through getMethod.
         */
        private String method;

        public String getMethod() {
            return method;
        }

        VipMethodEnum(String method) {
            this.method = method;
        }
    }
}
