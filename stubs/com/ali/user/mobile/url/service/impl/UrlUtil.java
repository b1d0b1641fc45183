// Stand-in for com.ali.user.mobile.url.service.impl.UrlUtil (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.url.service.impl;

public class UrlUtil {
}
