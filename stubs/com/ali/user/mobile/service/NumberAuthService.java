// Stand-in for com.ali.user.mobile.service.NumberAuthService (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.service;

public class NumberAuthService {
}
