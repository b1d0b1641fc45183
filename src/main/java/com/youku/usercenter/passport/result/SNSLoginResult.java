package com.youku.usercenter.passport.result;

/**
 * Answer to a login through another site's account.
 */
public class SNSLoginResult extends LoginResult {
}
