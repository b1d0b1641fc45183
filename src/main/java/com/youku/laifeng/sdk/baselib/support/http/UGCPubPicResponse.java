/*
 * Plain mutable holder of response values: six public strings and an int status code, with no
 * behavior.
 */
package com.youku.laifeng.sdk.baselib.support.http;

public class UGCPubPicResponse {
    public String code;
    public String message;
    public String body;
    public String data;
    public String url;
    public String request;
    public int statusCode;
}
