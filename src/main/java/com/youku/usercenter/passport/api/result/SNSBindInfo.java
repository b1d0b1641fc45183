/*
 * Result for one SNS binding check: toJson extends the base JSON with a "content" object carrying
 * the bound flag and, only when bound with an item present, that item's JSON.
 */
package com.youku.usercenter.passport.api.result;

import org.json.JSONObject;

/**
 * SNS账号绑定信息(绑定或者绑定前信息)
 *
 */
public class SNSBindInfo extends Result {

    /**
     * 是否已绑定，true已绑定，false未绑定
     */
    public boolean mBinded;

    /**
     * 绑定信息，仅在已经绑定的情况下有效
     */
    public SNSBindInfos.SNSBindItem mBindInfo;

    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = super.toJson();
            JSONObject content = new JSONObject();
            // Stored as the string "true" or "false", not as a JSON boolean.
            content.put("bound", String.valueOf(mBinded));
            if (mBinded && mBindInfo != null) {
                content.put("info", mBindInfo.toJson());
            }
            json.put("content", content);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return json;
    }
}
