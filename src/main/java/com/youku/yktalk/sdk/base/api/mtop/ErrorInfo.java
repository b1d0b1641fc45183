/*
 * Mutable holder of error codes and messages in public fields; toString wraps each value in single
 * quotes, so a null resCode prints as resCode='null' and an empty one as resCode=''.
 */
package com.youku.yktalk.sdk.base.api.mtop;

public class ErrorInfo {
    public String resCode;
    public String resMsg;
    public String subResCode;
    public String subResMsg;
    public String bizErrorMsg;
    public String errorBody;

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "resCode='" + resCode + '\'' +
                ", resMsg='" + resMsg + '\'' +
                ", subResCode='" + subResCode + '\'' +
                ", subResMsg='" + subResMsg + '\'' +
                ", bizErrorMsg='" + bizErrorMsg + '\''+
                ", errorBody='" + errorBody + '\'' +
                '}';
    }
}
