// Stand-in for com.ali.user.mobile.info.AppInfo (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.info;

public class AppInfo {
}
