package com.youku.passport.result;

/**
 * A result that carries its payload in content.
 */
public class CommonResult<T> extends com.youku.usercenter.passport.api.result.Result {
    public T content;
}
