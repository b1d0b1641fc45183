/*
 * Sends IM API calls through the MTOP client and routes each outcome back to an MtopIMCallback.
 * request turns an MtopBaseRequest into a POST MtopRequest whose data is the JSON form of the
 * request data. It picks timeouts by request type and attaches a listener that remembers the
 * callback and API name. The listener turns success into onFinish with the response's "model"
 * string and failure paths into onError, and reports failures through IMUtUtils.utMtopFail with
 * sub-codes taken from the raw response body.
 */
package com.youku.yktalk.sdk.base.api.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopBaseRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMessageOperateRequest;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopMessageSendRequest;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMUtUtils;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopIMProfessor {
    /**
     * The holder class defers creating the instance until getInstance is first called, and class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static MtopIMProfessor INSTANCE = new MtopIMProfessor();
    }

    private MtopIMProfessor() {
    }

    public static MtopIMProfessor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Zero tells the MTOP client not to retry, so each call is sent once and its first outcome
     * goes to the callback.
     */
    private static final int RETRY_TIME = 0;
    private static final int SEND_MESSAGE_SOCKET_TIMEOUT_MILLISECOND = 5000;
    private static final int SEND_MESSAGE_CONNECTION_TIMEOUT_MILLISECOND = 5000;
    private static final int RECALL_MESSAGE_SOCKET_TIMEOUT_MILLISECOND = 15000;
    private static final int RECALL_MESSAGE_CONNECTION_TIMEOUT_MILLISECOND = 15000;
    private static final int DEFAULT_SOCKET_TIMEOUT_MILLISECOND = 6000;
    private static final int DEFAULT_CONNECTION_TIMEOUT_MILLISECOND = 6000;



    /**
     * Does nothing, and never calls the callback, when the request or its request data is null.
     */
    public void request(MtopBaseRequest request, MtopIMCallback mtopIMCallback) {
        if (request != null && request.getRequestData() != null) {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(request.getApiName());
            mtopRequest.setVersion(request.getVersion());
            mtopRequest.setNeedEcode(request.isNeedEncode());
            mtopRequest.setData(JSON.toJSONString(request.getRequestData()));
            MtopBusiness mtopBusiness = MtopBusiness
                    .build(Mtop.instance("INNER", IMSDKConfig.context), mtopRequest);
            mtopBusiness.retryTime(RETRY_TIME);
            int connTimeout = DEFAULT_CONNECTION_TIMEOUT_MILLISECOND;
            int socketTimeout = DEFAULT_SOCKET_TIMEOUT_MILLISECOND;
            // Send requests get 5000 ms connection and socket timeouts, operate requests 15000 ms,
            // and every other type the 6000 ms defaults. The send check runs first, so a type
            // matching both gets the send timeouts.
            if (request instanceof MtopMessageSendRequest) {
                connTimeout = SEND_MESSAGE_CONNECTION_TIMEOUT_MILLISECOND;
                socketTimeout = SEND_MESSAGE_SOCKET_TIMEOUT_MILLISECOND;
            } else if(request instanceof MtopMessageOperateRequest){
                connTimeout = RECALL_MESSAGE_CONNECTION_TIMEOUT_MILLISECOND;
                socketTimeout = RECALL_MESSAGE_SOCKET_TIMEOUT_MILLISECOND;
            }
            mtopBusiness.setConnectionTimeoutMilliSecond(connTimeout);
            mtopBusiness.setSocketTimeoutMilliSecond(socketTimeout);
            mtopBusiness.useWua();
            // Passes false so the MTOP client does not show a login screen for this call.
            mtopBusiness.showLoginUI(false);
            String apiName = request.getApiName();
            mtopBusiness.registerListener(new IMSDKMtopListener(mtopIMCallback,apiName));
            mtopBusiness.reqMethod(MethodEnum.POST);
            mtopBusiness.startRequest();
            // The request counter is reported once startRequest returns, whatever the later
            // outcome of the call.
            IMUtUtils.utMtopRequest(apiName);
        }
    }

    /**
     * One listener per request, holding the caller's callback and the API name used in logs and
     * error reports.
     */
    private class IMSDKMtopListener implements IRemoteBaseListener {
        private MtopIMCallback mtopIMCallback;
        private String apiName;

        public IMSDKMtopListener(MtopIMCallback mtopIMCallback,String apiName){
            this.mtopIMCallback = mtopIMCallback;
            this.apiName = apiName;
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
            IMSDKLogUtils.d(MtopIMConfig.MTOP_TAG, "onSystemError apiName=" + apiName);

            // Callbacks of type ImMtopCallback get the whole MtopResponse through their own
            // onError overload; others get only the return code and message. The callback runs
            // before the failure is reported.
            if(mtopIMCallback instanceof ImMtopCallback){
                ((ImMtopCallback)mtopIMCallback).onError(mtopResponse);
            }else{
                mtopIMCallback.onError(mtopResponse.getRetCode(),mtopResponse.getRetMsg());
            }
            String retCode = mtopResponse.getRetCode()!=null?mtopResponse.getRetCode():"";
            // A null code or message becomes an empty string, so code "FAIL" with no message gives
            // the report text "onSystemError Retcode:[FAIL]RetMsg:[]".
            String retMsg = "onSystemError Retcode:[" + retCode
                    + "]RetMsg:[" + (mtopResponse.getRetMsg()!=null?mtopResponse.getRetMsg():"")
                    + "]";
            reportErrorUT(apiName, retMsg, retCode, mtopResponse);
        }

        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
            try {
                // A missing callback ends the success path quietly, with only a debug log.
                if(mtopIMCallback == null){
                    IMSDKLogUtils.d(MtopIMConfig.MTOP_TAG, "mtopIMCallback == null");
                    return;
                }
                if(mtopResponse == null){
                    IMSDKLogUtils.d(MtopIMConfig.MTOP_TAG, "apiName=" +apiName +  "response null");
                }

                netResponseCallback(mtopResponse);
            } catch (Exception e) {
                // Exceptions reaching this level are reported with the code "data_parse_error".
                IMSDKLogUtils.logExceptionInfo(MtopIMConfig.MTOP_TAG, e);
                reportErrorUT(apiName, "sendmsg_failblock", "data_parse_error",mtopResponse);
            }
        }

        private void netResponseCallback(MtopResponse mtopResponse){
            try {
                // isApiSuccess decides between the result path and the error path; a successful
                // call still goes to onError when its data object is absent.
                if (mtopResponse.isApiSuccess()) {
                    org.json.JSONObject jsonObject = mtopResponse.getDataJsonObject();
                    if(jsonObject == null){
                        IMSDKLogUtils.d(MtopIMConfig.MTOP_TAG,"apiName=" + apiName + "jsonObject null");
                        mtopIMCallback.onError(mtopResponse.getRetCode(),mtopResponse.getRetMsg());
                        reportErrorUT(apiName, mtopResponse.getRetMsg(), mtopResponse.getRetCode(), mtopResponse);
                        return;
                    }
                    // optString yields "" when "model" is missing, so onFinish can receive an
                    // empty string here.
                    String model = jsonObject.optString("model");
                    mtopIMCallback.onFinish(model);
                    IMUtUtils.utMtopSuccess(apiName);
                }else{
                    mtopIMCallback.onError(mtopResponse.getRetCode(),mtopResponse.getRetMsg());
                    IMSDKLogUtils.d(MtopIMConfig.MTOP_TAG,"apiName=" + apiName + "response isApiSuccess false");
                    String retCode = mtopResponse.getRetCode()!=null?mtopResponse.getRetCode():"";
                    String errorMsg = "sendmsg_failblock Retcode:[" + retCode
                            + "]RetMsg:["
                            + (mtopResponse.getRetMsg()!=null? mtopResponse.getRetMsg():"")
                            + "]";
                    reportErrorUT(apiName, errorMsg, retCode, mtopResponse);
                }
            }catch (Exception e){
                // Exceptions thrown by the callback itself land here and are reported with the
                // code "callback_error".
                IMSDKLogUtils.logExceptionInfo(MtopIMConfig.MTOP_TAG, e);
                reportErrorUT(apiName, "sendmsg_failblock", "callback_error",mtopResponse);
            }
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
            IMSDKLogUtils.d(MtopIMConfig.MTOP_TAG, "onError apiName=" + apiName);
            // Unlike onSystemError, this path always uses the code-and-message overload, even for
            // an ImMtopCallback.
            mtopIMCallback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            String retCode = mtopResponse.getRetCode() != null ? mtopResponse.getRetCode() : "";
            String retMsg = "onError Retcode:[" + retCode
                    + "]RetMsg:[" + (mtopResponse.getRetMsg() != null ? mtopResponse.getRetMsg() : "")
                    + "]";
            reportErrorUT(apiName, retMsg, retCode, mtopResponse);
        }

        /**
         * Sub-codes default to empty strings and are filled only when the response body parses as
         * JSON with a "data" object holding resCode or resMsg. For example, a body of
         * {"data":{"resCode":"E1"}} reports resCodeSub "E1" and resMsgSub "". A body that fails to
         * parse is logged and treated as having no sub-codes.
         */
        private void reportErrorUT(String apiName, String retMsg, String retCode, MtopResponse response) {
            byte[] bytes = null;
            if (null != response) {
                bytes = response.getBytedata();
            }
            String resCodeSub = "";
            String resMsgSub = "";
            if (bytes != null && bytes.length > 0) {
                String data = new String(bytes);
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(data);
                } catch (Exception e) {
                    IMSDKLogUtils.logExceptionInfo(MtopIMConfig.MTOP_TAG, e);
                }
                String dataKey = "data";
                if (jsonObject != null && jsonObject.containsKey(dataKey)) {
                    JSONObject tempData = jsonObject.getJSONObject(dataKey);
                    if (tempData != null) {
                        if (tempData.containsKey("resCode")) {
                            resCodeSub = tempData.getString("resCode");
                        }
                        if (tempData.containsKey("resMsg")) {
                            resMsgSub = tempData.getString("resMsg");
                        }
                    }
                }
            }
            IMUtUtils.utMtopFail(apiName, retMsg, retCode, resCodeSub, resMsgSub);
        }

    }

}
