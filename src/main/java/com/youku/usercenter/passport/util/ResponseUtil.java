package com.youku.usercenter.passport.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks that a passport server answer has the shape the handlers read.
 */
public class ResponseUtil {
    public static void checkResponse(JSONObject aResponse) throws JSONException {
        if (aResponse == null || !aResponse.has("resultCode")) {
            throw new JSONException("passport response without resultCode");
        }
    }
}
