package com.youku.vip.info.provider;

import com.alibaba.fastjson.JSONObject;
import com.youku.mtop.MTopManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.result.UserInfo;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * Found by Provider under this name: ties the membership info service to the app's sign-in and MTop.
 */
public class Configs implements Proxy.IConfigs {

    @Override
    public JSONObject getConfigs() {
        JSONObject configs = new JSONObject();
        configs.put("passport_info", PassportInfo.class.getName());
        configs.put("mtop_info", MTopInfo.class.getName());
        return configs;
    }

    public static class PassportInfo implements Proxy.PassportProxy {

        @Override
        public void registerListener(final IPassportListener listener) {
            Passport.registerListener(new com.youku.usercenter.passport.api.IPassportListener() {
                @Override
                public void onUserLogin() {
                    listener.onUserLogin();
                }

                @Override
                public void onUserLogout() {
                    listener.onUserLogout();
                }

                @Override
                public void onExpireLogout() {
                    listener.onUserLogout();
                }

                @Override
                public void onTokenRefreshed(String aSToken) {
                }

                @Override
                public void onCookieRefreshed(String aCookie) {
                }
            });
        }

        @Override
        public boolean isLogin() {
            return Passport.isLogin();
        }

        @Override
        public String getUId() {
            UserInfo userInfo = Passport.getUserInfo();
            return userInfo == null ? null : userInfo.mUid;
        }
    }

    public static class MTopInfo implements Proxy.MTopProxy {

        @Override
        public void asyncRequest(IMTOPDataObject request, MethodEnum method, MtopCallback.MtopFinishListener finishListener) {
            MTopManager.getMtopInstance().build(request, MTopManager.getTtid())
                    .reqMethod(method)
                    .addListener(finishListener)
                    .asyncRequest();
        }
    }
}
