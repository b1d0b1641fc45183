// Stand-in for com.ali.user.mobile.navigation.NavigatorManager (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.navigation;

public class NavigatorManager {
}
