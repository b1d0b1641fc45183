/*
 * Answers a device user info request by deserializing the whole response with fastjson into
 * CommonResult<DeviceUserInfo> and passing it to onSuccess.
 */
package com.youku.usercenter.passport.handler2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.passport.libs.DeviceUserInfo;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.callback.ICallback;

import org.json.JSONObject;

public class DeviceUserInfoHandler extends BaseHandler<CommonResult<DeviceUserInfo>, ICallback<CommonResult<DeviceUserInfo>>> {

    public DeviceUserInfoHandler(ICallback<CommonResult<DeviceUserInfo>> aCallback, CommonResult<DeviceUserInfo> aResult) {
        super(aCallback, aResult);
    }

    @Override
    protected boolean interceptResult(JSONObject aResult) {
        // The org.json object is reserialized to text so fastjson can parse it; the anonymous
        // TypeReference keeps the generic argument for content.
        CommonResult<DeviceUserInfo> result = JSON.parseObject(aResult.toString(), new TypeReference<CommonResult<DeviceUserInfo>>() {
        });
        if (result != null) {
            this.result = result;
            callback.onSuccess(this.result);
        } else {
            callback.onFailure(this.result);
        }
        // Always true, so onResult never runs and the body's resultCode is not inspected before
        // onSuccess.
        return true;
    }

}
