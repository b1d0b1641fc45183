/*
 * Adds a union token and its expiry to AbsResult's code and message; parseFrom reads them and
 * toJson writes them back under the same keys.
 */
package com.youku.passport.result;

import org.json.JSONObject;

/**
 * A token for another app of the same account system.
 */
public class UnionTokenInfo extends AbsResult {
    public String mUnionToken;
    public long mExpireTime;

    public void parseFrom(JSONObject aJson) {
        // Null leaves both fields as they were; an absent key yields "" or 0.
        if (aJson != null) {
            mUnionToken = aJson.optString("unionToken");
            mExpireTime = aJson.optLong("expireTime");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("unionToken", mUnionToken);
            json.put("expireTime", mExpireTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
