package com.youku.usercenter.passport.login;

import com.ali.user.mobile.model.RegistParam;

/**
 * Registration data of this app's accounts.
 */
public class RegistParamUtil {
    /** A registration on this app's own site (23), made here. */
    public static RegistParam buildRegistParam() {
        RegistParam param = new RegistParam();
        param.userSiteHere = true;
        param.registSite = 23;
        return param;
    }
}
