package com.youku.yktalk.sdk.base.api.mtop;

/**
 * Answer of MtopIMProfessor.request: the "model" JSON of the response, or the error code and message.
 */
public interface MtopIMCallback {
    void onFinish(String json);

    void onError(String code, String msg);
}
