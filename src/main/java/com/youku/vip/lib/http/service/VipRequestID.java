package com.youku.vip.lib.http.service;

import mtopsdk.mtop.common.ApiID;

/**
 * Handle of a request sent by VipHttpService; cancle() cancels it while it is under way.
 */
public class VipRequestID {
    private ApiID mApiID;

    public void setApiID(ApiID apiID) {
        mApiID = apiID;
    }

    public ApiID getApiID() {
        return mApiID;
    }

    public void cancle() {
        if (mApiID != null) {
            mApiID.cancelApiCall();
        }
    }
}
