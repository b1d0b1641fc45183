// Stand-in for com.ali.user.mobile.login.model.AppLaunchInfoResponseData (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.login.model;

public class AppLaunchInfoResponseData {
}
