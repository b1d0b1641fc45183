/*
 * Handles the login argument request by parsing the entire response body into
 * CommonResult<LoginArgument> with fastjson, then reporting it to the callback.
 */
package com.youku.usercenter.passport.handler2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.passport.libs.LoginArgument;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.callback.ICallback;

import org.json.JSONObject;

/**
 * 用于处理获取登录参数的请求
 */
public class LoginArgumentHandler extends BaseHandler<CommonResult<LoginArgument>,
        ICallback<CommonResult<LoginArgument>>> {

    public LoginArgumentHandler(ICallback<CommonResult<LoginArgument>> aCallback, CommonResult<LoginArgument> aResult) {
        super(aCallback, aResult);
    }

    @Override
    protected boolean interceptResult(JSONObject aResult) {
        // Reserializing to a string bridges org.json and fastjson; the TypeReference subclass
        // retains LoginArgument as the content type.
        CommonResult<LoginArgument> result = JSON.parseObject(aResult.toString(), new TypeReference<CommonResult<LoginArgument>>() {
        });
        // A non-null parse replaces the handler's result; onFailure receives the original result
        // unchanged.
        if (result != null) {
            this.result = result;
            callback.onSuccess(this.result);
        } else {
            callback.onFailure(this.result);
        }
        // True blocks onResult, so success depends only on parsing.
        return true;
    }

}
