/*
 * Parses the whole response into CommonResult<List<Relation>> with fastjson and reports it through
 * onSuccess, or onFailure when parsing yields null.
 */
package com.youku.usercenter.passport.handler2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.passport.family.Relation;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.callback.ICallback;

import java.util.List;

import org.json.JSONObject;

public class RelationsHandler extends BaseHandler<CommonResult<List<Relation>>, ICallback<CommonResult<List<Relation>>>> {

    /**
     * aResult is a raw CommonResult, so the compiler does not check its content type here.
     */
    public RelationsHandler(ICallback<CommonResult<List<Relation>>> aCallback, CommonResult aResult) {
        super(aCallback, aResult);
    }

    @Override
    protected boolean interceptResult(JSONObject aResult) {
        // The nested TypeReference keeps List<Relation> so fastjson builds Relation elements
        // rather than generic maps.
        CommonResult<List<Relation>> result = JSON.parseObject(aResult.toString(), new TypeReference<CommonResult<List<Relation>>>() {
        });
        if (result != null) {
            this.result = result;
            callback.onSuccess(this.result);
        } else {
            callback.onFailure(this.result);
        }
        // True means onResult never runs for this handler.
        return true;
    }


}
