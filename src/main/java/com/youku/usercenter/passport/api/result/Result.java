package com.youku.usercenter.passport.api.result;

/**
 * The result type of the public API: the same class as the SDK's own result, under the API's name.
 */
public class Result extends com.youku.usercenter.passport.result.Result {
}
