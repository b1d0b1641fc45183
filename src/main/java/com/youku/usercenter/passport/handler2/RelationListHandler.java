/*
 * Parses the whole response into CommonResult<RelationList> with fastjson. Before onSuccess it
 * forces showAuthPage to true when the raw content omits that key.
 */
package com.youku.usercenter.passport.handler2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.passport.family.RelationList;
import com.youku.passport.result.CommonResult;
import com.youku.usercenter.passport.callback.ICallback;

import org.json.JSONObject;

public class RelationListHandler extends BaseHandler<CommonResult<RelationList>, ICallback<CommonResult<RelationList>>> {

    public RelationListHandler(ICallback<CommonResult<RelationList>> aCallback, CommonResult<RelationList> aResult) {
        super(aCallback, aResult);
    }

    @Override
    protected boolean interceptResult(JSONObject aResult) {
        CommonResult<RelationList> result = JSON.parseObject(aResult.toString(), new TypeReference<CommonResult<RelationList>>() {
        });
        if (result != null) {
            this.result = result;
            // Runs after this.result is replaced, so the default lands on the object the callback
            // receives.
            ensureShowAuthPage(aResult);
            callback.onSuccess(this.result);
        } else {
            callback.onFailure(this.result);
        }
        return true;
    }

    // 返回内容中缺少 showAuthPage 时默认展示授权页
    private void ensureShowAuthPage(JSONObject aResult) {
        // Example: content {"list":[]} has no showAuthPage, so it becomes true; a missing or
        // non-object content throws in getJSONObject and the catch also sets true. A null parsed
        // content skips both.
        if (result != null && result.content != null) {
            try {
                JSONObject content = aResult.getJSONObject("content");
                if (!content.has("showAuthPage")) {
                    result.content.showAuthPage = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                result.content.showAuthPage = true;
            }
        }
    }


}
