// Stand-in for com.ali.user.mobile.service.NumberAuthService (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.service;

import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.model.CommonCallback;
import com.ali.user.mobile.model.NumAuthCallback;
import com.ali.user.mobile.model.NumAuthTokenCallback;

/** One-tap login with the SIM's number; not in this build (ServiceFactory answers null for it). */
public interface NumberAuthService {
    void init(Context aContext, NumAuthCallback aCallback);

    void getLoginPhone(Context aContext, int aTimeout, Intent aIntent, CommonCallback aCallback);

    void getLoginToken(NumAuthTokenCallback aCallback);
}
