/*
 * Asks the server for the current user's data and brings the local login state in line with the
 * answer. requestUserInfo sends an asynchronous GET to the user-data endpoint. The listener parses
 * the reply and, depending on the logined flag, either logs out and clears stored user data or
 * hands the data and the calling activity to the login manager. A failed request is only logged
 * and a parse error is caught and printed, so local state stays as it was in both cases.
 */
package com.youku.youkulive.usercenter;

import android.app.Activity;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.utils.MyLog;

import org.json.JSONObject;

public class YKLUserEntry {

    public static void requestUserInfo(final Activity activity) {
        LFHttpClient.getInstance().getAsync(activity, RestAPI
                .getInstance().LF_GET_USER_DATA_WITH_TAB, null,
                new LFHttpClient.RequestListener<String>() {
                    @Override
                    public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {
                       MyLog.d("jdoe","get user info succes");
                        // Only a response whose URL equals the endpoint requested above is
                        // handled; any other response is ignored.
                        if (response.url.equals(RestAPI.getInstance().LF_GET_USER_DATA_WITH_TAB)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.responseBody);
                                // JSONObject.get throws when the key is absent, so a body without
                                // response or data ends in the catch below rather than at the null
                                // checks.
                                JSONObject responseObject = (JSONObject) jsonObject.get("response");
                                if (responseObject != null && responseObject.getString("code")
                                        .equals("SUCCESS")) {
                                    JSONObject dataObject = (JSONObject) responseObject.get("data");
                                    if (dataObject != null) {
                                        // optBoolean yields false when the key is missing or is
                                        // not a boolean, so such a reply is treated as logged out.
                                        boolean isLogined = dataObject.optBoolean("logined");
                                        if (!isLogined) {
                                            // 退出登录
                                            if (LFLoginManager.getInstance().isLogin()) {
                                                LFLoginManager.getInstance().logout();
                                            }
                                            // Runs even when no session was active, so stored user
                                            // data is dropped either way.
                                            LFLoginManager.getInstance().clearUserData();
                                        } else {
                                            // 登录成功
                                            LFLoginManager.getInstance().fetchLoginEvent(activity, dataObject);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onException(LFHttpClient.OkHttpResponse<String> response) {
                        MyLog.d("jdoe","get user info onException");

                    }
                });
    }


}
