// Stand-in for com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login.service.impl;

public class FingerprintLoginServiceImpl {
}
