package com.youku.usercenter.passport.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * Binds the mobile number the server already knows for the account (shown masked): the user only
 * gets the SMS code and confirms. Arguments: "mobile", "maskMobile", "userInfoToken".
 */
public class BindMobileFragment extends MobileInputFragment {
    private String mobile;

    @Override
    protected void setupMobile(Bundle aArgs) {
        mobile = aArgs.getString("mobile");
        mobileInput.setText(aArgs.getString("maskMobile"));
        mobileInput.setEnabled(false);
        smsController.setPhoneNumber(mobile);
    }

    @Override
    protected String getMobile() {
        return mobile;
    }
}
