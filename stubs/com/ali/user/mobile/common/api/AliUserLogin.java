// Stand-in for com.ali.user.mobile.common.api.AliUserLogin (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.common.api;

public class AliUserLogin {
}
