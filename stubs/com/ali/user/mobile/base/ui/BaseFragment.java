// Stand-in for com.ali.user.mobile.base.ui.BaseFragment (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.base.ui;

public class BaseFragment {
}
