// Stand-in for com.ali.user.mobile.login.ui.BaseLoginFragment (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class BaseLoginFragment {
}
