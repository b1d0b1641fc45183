package com.youku.yktalk.sdk.base.api.accs.model;

/**
 * ACCS msgType 6: a self-defined signal sent into a chat room; listeners read it through
 * AccsResponse.
 */
public class ActionSDOperateSignal implements AccsTypeData {
}
