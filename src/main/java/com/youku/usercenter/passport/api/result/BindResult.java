package com.youku.usercenter.passport.api.result;

/**
 * Result of binding a mobile number.
 */
public class BindResult extends Result {
}
