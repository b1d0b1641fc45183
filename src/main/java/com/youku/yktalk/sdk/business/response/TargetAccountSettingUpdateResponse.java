package com.youku.yktalk.sdk.business.response;

/**
 * Outcome of changing a block setting.
 */
public class TargetAccountSettingUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /** Whether the server took the change. */
    private boolean resp;

    public boolean isResp() {
        return resp;
    }

    public void setResp(boolean aResp) {
        resp = aResp;
    }
}
