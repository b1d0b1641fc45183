package com.youku.yktalk.sdk.business.response;

/**
 * Outcome of changing a block setting.
 */
public class TargetAccountSettingUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
