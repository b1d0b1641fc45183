/*
 * Post-processes responses for two user-data URLs. The tab variant feeds the whole response body,
 * plus stored token, key and login type, into UserInfo and copies its isSVideo flag into
 * preferences. The plain variant reads info.isSvideo from the response data JSON and stores only
 * that flag.
 */
package com.youku.laifeng.sdk.baselib.support.http.filter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.http.filter.LFUrlFilter;
import com.youku.laifeng.baselib.support.model.UserInfo;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.laifeng.baselib.utils.GarbetoUtils;

public class UserInfoUrlFilter implements LFUrlFilter<String> {

    @Override
    public void process(String url, LFHttpClient.OkHttpResponse<String> response) {
        if (RestAPI.getInstance().LF_GET_USER_DATA_WITH_TAB.equals(url)) {
            // An empty third-party login type becomes -1. A non-empty value that is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            UserInfo.getInstance().updateUserInfo(response.responseBody, GarbetoUtils.getToken(),
                    GarbetoUtils.getSecretKey(),
                    GarbetoUtils.getPassportYktk(),
                    Integer.valueOf(TextUtils.isEmpty(GarbetoUtils.getThirdLoginType()) ? "-1" : GarbetoUtils.getThirdLoginType()).intValue());
            SharedPreferencesUtil.getInstance().setIsSVideo(UserInfo.getInstance().isSVideo());
        } else if (RestAPI.getInstance().LF_USER_DATA_GET.equals(url)) {
            if (response != null && !TextUtils.isEmpty(response.responseData)) {
                JSONObject dataObject = JSON.parseObject(response.responseData);
                if (dataObject != null) {
                    JSONObject userInfoObject = dataObject.getJSONObject("info");
                    if (userInfoObject != null) {
                        // fastjson's getIntValue yields 0 for a missing key, so an absent flag
                        // means false and any nonzero value means true.
                        boolean isSVideo = userInfoObject.getIntValue("isSvideo") != 0 ? true : false;
                        SharedPreferencesUtil.getInstance().setIsSVideo(isSVideo);
                    }
                }
            }
        }
    }
}
