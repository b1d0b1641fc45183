/*
 * Generic holder pairing status, timestamp and message with a typed payload.
 */
package com.youku.youkulive.sdk.base;

public class BaseResultDataBean<T> {
    public Integer status;
    public Long now;
    public String msg;
    public T data;
}
