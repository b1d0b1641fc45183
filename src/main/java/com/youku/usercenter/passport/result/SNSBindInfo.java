package com.youku.usercenter.passport.result;

/**
 * The SDK's binding info of one site.
 */
public class SNSBindInfo extends com.youku.usercenter.passport.api.result.SNSBindInfo {
}
