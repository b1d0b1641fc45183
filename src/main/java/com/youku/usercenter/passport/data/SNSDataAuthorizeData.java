/*
 * Result extended with a string authorization flag and an access token.
 */
package com.youku.usercenter.passport.data;

import com.youku.usercenter.passport.result.Result;

public class SNSDataAuthorizeData extends Result {

    public String isAuthorized;
    public String accessToken;

}
