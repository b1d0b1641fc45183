// Stand-in for com.ali.user.mobile.model.NumAuthTokenCallback (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.model;

public class NumAuthTokenCallback {
}
