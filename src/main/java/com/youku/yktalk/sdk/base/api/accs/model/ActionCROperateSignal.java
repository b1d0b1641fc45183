package com.youku.yktalk.sdk.base.api.accs.model;

/**
 * ACCS msgType 5: a chat room operation signal; listeners read it through AccsResponse.
 */
public class ActionCROperateSignal implements AccsTypeData {
}
