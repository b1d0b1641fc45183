// Stand-in for com.ali.user.open.tbauth.TbAuthService (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.tbauth;

import com.ali.user.open.tbauth.callback.LogoutCallback;

/** The Taobao session of the member SDK: there is none. */
public class TbAuthService {
    public boolean checkSessionValid() {
        return false;
    }

    public void logout(LogoutCallback aCallback) {
        if (aCallback != null) {
            aCallback.onSuccess();
        }
    }
}
