// Stand-in for com.ali.user.mobile.service.HuaweiService (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.service;

public class HuaweiService {
}
