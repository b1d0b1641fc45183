/*
 * Holds a response's raw data, body text, code, message and success flag. Each setter returns the
 * same object, so a request fills it in one chained expression and the getters read the fields
 * back. Fields never set stay null, and success stays false.
 */
package com.youku.live.dsl.network;

/**
 * INetResponse the requests fill in, one setter after another.
 */
public class INetResponseImp implements INetResponse {
    private Object mRawData;
    private String mSource;
    private String mRetCode;
    private String mRetMessage;
    private boolean mSuccess;

    /**
     * Whatever parsed form the client has, e.g. the MTop data JSON object; the field is returned
     * as given.
     */
    public INetResponseImp setRawData(Object rawData) {
        mRawData = rawData;
        return this;
    }

    public INetResponseImp setSource(String source) {
        mSource = source;
        return this;
    }

    public INetResponseImp setRetCode(String retCode) {
        mRetCode = retCode;
        return this;
    }

    public INetResponseImp setRetMessage(String retMessage) {
        mRetMessage = retMessage;
        return this;
    }

    /**
     * Success is false until this is called with true, so a response counts as successful only
     * when a request says so.
     */
    public INetResponseImp setSuccess(boolean success) {
        mSuccess = success;
        return this;
    }

    @Override
    public Object getRawData() {
        return mRawData;
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public String getRetCode() {
        return mRetCode;
    }

    @Override
    public String getRetMessage() {
        return mRetMessage;
    }

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }
}
