// Stand-in for com.ali.user.mobile.login.ui.FingerPrintLoginFragment (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login.ui;

public class FingerPrintLoginFragment {
}
