package com.youku.yktalk.sdk.business.response;

/**
 * Outcome of changing who may send messages.
 */
public class AccountPrivacyChangeResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private boolean resp;

    public boolean isResp() {
        return resp;
    }

    public void setResp(boolean resp) {
        this.resp = resp;
    }
}
