package com.youku.arch.io;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

/**
 * A data answer: whether it succeeded and its JSON.
 */
public interface IResponse {
    boolean isSuccess();

    JSONObject getJsonObject() throws JSONException;
}
