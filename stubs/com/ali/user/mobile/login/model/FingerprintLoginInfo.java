// Stand-in for com.ali.user.mobile.login.model.FingerprintLoginInfo (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login.model;

public class FingerprintLoginInfo {
}
