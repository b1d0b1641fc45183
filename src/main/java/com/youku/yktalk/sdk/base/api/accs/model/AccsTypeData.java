package com.youku.yktalk.sdk.base.api.accs.model;

/**
 * The typed body of an AccsResponse, chosen by its msgType.
 */
public interface AccsTypeData {
}
