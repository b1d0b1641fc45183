// Stand-in for com.ali.user.mobile.base.helper.BroadCastHelper (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.base.helper;

public class BroadCastHelper {
}
