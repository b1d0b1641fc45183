package com.youku.laifeng.baselib.service.diff;

/**
 * Host service giving the cookie the HTTP clients send.
 */
public interface IBaseCookieProvider {
    String getCookie();
}
