/*
 * Handles the app's own login, bind and logout broadcasts by refreshing the static login state in
 * YoukuTmp from the passport service. After a login that was not flagged as an auto-login, it
 * sends a login-success tracking event. On logout it cancels the upload notification and changes
 * the download format, each step guarded on its own.
 */
package com.youku.service.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.core.context.YoukuContext;
import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.service.download.IDownload;
import com.youku.service.passport.PassportServiceManager;
import com.youku.service.statics.IStaticsManager;
import com.youku.service.statics.StaticsConfigFile;
import com.youku.upload.api.UploadManagerApi;
import com.youku.util.Logger;

import java.util.HashMap;

public class LoginReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        final String TAG = "LoginReceiver";
        Logger.d(TAG, "LoginReceiver.onReceive()");

        // The extra defaults to false, so a LOGIN broadcast without it (as sent by
        // AccountManager.loginSuccess) counts as a user login and gets tracked.
        boolean isAutoLogin = intent.getBooleanExtra("isAutoLogin",false);

        if ("com.youku.action.LOGIN".equals(action)) {
            //登录后，更新YoukuTmp中的Uid和程序中的静态变量uid
            YoukuTmp.uid = YoukuTmp.getPreference("uid");
            YoukuTmp.isLogined = PassportServiceManager.getInstance().isLogin();
            YoukuTmp.setLogined(PassportServiceManager.getInstance().isLogin());

            if(!isAutoLogin){
                trackLoginPageLoginClick();
            }
        } else if ("com.youku.action.LOGIN_BIND".equals(action)) {
        } else if ("com.youku.action.LOGOUT".equals(action)) {
            YoukuTmp.setLogined(PassportServiceManager.getInstance().isLogin());
            // Each logout step has its own try block, so an exception while cancelling the upload
            // notification does not stop the download-format reset.
            try {
                UploadManagerApi.cancelUploadNotifaction();
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
            try {
                //登出后，重置下载格式
                IDownload iDownload = YoukuService.getService(IDownload.class);
                // The format changes only when it is currently 8; any other value is left as it
                // is.
                if (iDownload != null
                        && iDownload.getDownloadFormat() == 8) {
                    iDownload.setDownloadFormat(7);
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
    }

    private void trackLoginPageLoginClick(){
        // The parameters come from static fields in StaticsConfigFile, so they reflect whatever
        // the login page last stored there.
        HashMap<String, String> trackParams = new HashMap<String, String>();
        trackParams.put("eventType", "interact");
        trackParams.put("actionType", "loginSuccess");

        trackParams.put("loginType", StaticsConfigFile.loginType);
        trackParams.put("loginPath", StaticsConfigFile.loginPath);
        trackParams.put("loginSource", StaticsConfigFile.loginSource);
        trackParams.put("fromhtml", StaticsConfigFile.fromhtml);

        String extendArgs = "login.loginClick";

        if(!"2".equals(StaticsConfigFile.loginType)){//登录类型为"2"时不上报
            IStaticsManager.getInstance(YoukuContext.getApplicationContext()).TrackCommonClickEventWithUid("成功登录", "登录页", trackParams,
                    extendArgs);
        }
    }
}
