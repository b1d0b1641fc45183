package com.youku.vip.lib.http.model;

import java.util.Map;

/**
 * The data of a CMS answer: headers, httpStatusCode and success as the server sends them, the model as a JSON string
 * and t, the model parsed into the caller's class.
 */
public class VipDataResponseModel<T> {
    private Map<String, String> headers;
    private int httpStatusCode;
    private boolean success;
    private String model;
    private T t;

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
