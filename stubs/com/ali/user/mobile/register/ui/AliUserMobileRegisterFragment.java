// Stand-in for com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.register.ui;

public class AliUserMobileRegisterFragment {
}
