// Stand-in for com.ali.user.mobile.service.HuaweiService (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.service;

import com.ali.user.mobile.model.CommonDataCallback;

/** Sign-in with a Huawei account; not in this build (ServiceFactory answers null for it). */
public interface HuaweiService {
    void getAuthCode(CommonDataCallback aCallback);
}
