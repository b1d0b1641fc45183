package com.youku.usercenter.passport.api.result;

/**
 * Binding info of the Taobao account.
 */
public class TaobaoBindInfo extends SNSBindInfo {
}
