// Stand-in for com.ali.user.mobile.login.ui.AliUserSNSToSMSLoginFragment (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

/** The SMS login page that binds an account of another site to the mobile number. */
public class AliUserSNSToSMSLoginFragment extends AliUserMobileLoginFragment {
}
