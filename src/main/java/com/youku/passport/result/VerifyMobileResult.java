/*
 * Adds the verified flag and masked number to AbsResult's code and message; parseFrom reads them
 * and toJson writes them back under the same keys.
 */
package com.youku.passport.result;

import org.json.JSONObject;

/**
 * Answer to checking the user's mobile number for an activity.
 */
public class VerifyMobileResult extends AbsResult {
    public boolean mVerified;
    public String mMaskMobile;

    public void parseFrom(JSONObject aJson) {
        // Null leaves both fields as they were; an absent key yields false or "".
        if (aJson != null) {
            mVerified = aJson.optBoolean("verified");
            mMaskMobile = aJson.optString("maskMobile");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("verified", mVerified);
            json.put("maskMobile", mMaskMobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
