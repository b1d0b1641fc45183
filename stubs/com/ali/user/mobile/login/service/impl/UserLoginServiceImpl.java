// Stand-in for com.ali.user.mobile.login.service.impl.UserLoginServiceImpl (Alibaba account login SDK, not served): the login server requests, sent for real through MTop to the gateway setting
package com.ali.user.mobile.login.service.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.login.model.AppLaunchInfo;
import com.ali.user.mobile.login.model.AppLaunchInfoResponseData;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.utils.MainThreadExecutor;

import java.util.Properties;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The login server's requests (password and SMS login, SMS codes, registration, the login page's
 * picture). Each goes as an MTop request to the gateway; the server's answer decides.
 */
public class UserLoginServiceImpl {
    public static final String API_LOGIN_PASSWORD = "mtop.aliuser.login.password";
    public static final String API_LOGIN_SMS = "mtop.aliuser.login.sms";
    public static final String API_LOGIN_TOKEN = "mtop.aliuser.login.token";
    public static final String API_SEND_SMS = "mtop.aliuser.sms.send";
    public static final String API_REGISTER = "mtop.aliuser.register";
    public static final String API_APP_LAUNCH_INFO = "mtop.aliuser.applaunch.info";

    private static final UserLoginServiceImpl INSTANCE = new UserLoginServiceImpl();

    public static UserLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    /** Adds who asked for the login to tracking properties. */
    public static void addFrom(Properties aProps) {
        String refer = com.ali.user.mobile.common.api.AliUserLogin.getInstance().getApiRefer();
        if (aProps != null && refer != null) {
            aProps.setProperty("from", refer);
        }
    }

    /** Sends one request and reads the answer's data as an RpcResponse (null on a network error). */
    public <T> RpcResponse<T> request(String aApi, Object aParams, Class<T> aReturnType) {
        Context context = DataProviderFactory.getApplicationContext();
        MtopRequest request = new MtopRequest();
        request.setApiName(aApi);
        request.setVersion("1.0");
        request.setData(JSON.toJSONString(aParams));
        MtopResponse response = Mtop.instance(context).build(request, DataProviderFactory.getDataProvider().getAppkey())
                .reqMethod(MethodEnum.POST).syncRequest();
        if (response == null || response.isNetworkError() || response.getBytedata() == null) {
            return null;
        }
        try {
            JSONObject body = JSON.parseObject(new String(response.getBytedata(), "UTF-8"));
            JSONObject data = body == null ? null : body.getJSONObject("data");
            if (data == null) {
                return null;
            }
            RpcResponse<T> rpc = new RpcResponse<T>();
            rpc.code = data.getIntValue("code");
            rpc.message = data.getString("message");
            rpc.actionType = data.getString("actionType");
            JSONObject value = data.getJSONObject("returnValue");
            rpc.returnValue = value == null ? null : value.toJavaObject(aReturnType);
            return rpc;
        } catch (Exception e) {
            return null;
        }
    }

    public RpcResponse<LoginReturnData> loginByPassword(LoginParam aParam) {
        return request(API_LOGIN_PASSWORD, aParam, LoginReturnData.class);
    }

    /** A login with a token another service gave (the number check's token: tokenType NUMBER). */
    public RpcResponse<LoginReturnData> loginByToken(LoginParam aParam) {
        return request(API_LOGIN_TOKEN, aParam, LoginReturnData.class);
    }

    public RpcResponse<LoginReturnData> loginBySms(LoginParam aParam) {
        return request(API_LOGIN_SMS, aParam, LoginReturnData.class);
    }

    public RpcResponse<JSONObject> sendSms(RegistParam aParam) {
        return request(API_SEND_SMS, aParam, JSONObject.class);
    }

    public RpcResponse<LoginReturnData> register(RegistParam aParam) {
        return request(API_REGISTER, aParam, LoginReturnData.class);
    }

    /** The picture and texts of the login page, answered on the main thread. */
    public void getAppLaunchInfo(final LoginParam aParam, final RpcRequestCallback aCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RpcResponse<AppLaunchInfo> rpc = request(API_APP_LAUNCH_INFO, aParam, AppLaunchInfo.class);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (rpc == null) {
                            aCallback.onSystemError(null);
                            return;
                        }
                        AppLaunchInfoResponseData data = new AppLaunchInfoResponseData();
                        data.code = rpc.code;
                        data.message = rpc.message;
                        data.actionType = rpc.actionType;
                        data.returnValue = rpc.returnValue;
                        if ("SUCCESS".equals(rpc.actionType)) {
                            aCallback.onSuccess(data);
                        } else {
                            aCallback.onError(data);
                        }
                    }
                });
            }
        }).start();
    }
}
