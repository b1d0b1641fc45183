package com.youku.arch.io;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data answer: whether it succeeded and its JSON.
 */
public interface IResponse {
    boolean isSuccess();

    JSONObject getJsonObject() throws JSONException;
}
