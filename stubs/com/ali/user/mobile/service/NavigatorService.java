// Stand-in for com.ali.user.mobile.service.NavigatorService (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.service;

public class NavigatorService {
}
