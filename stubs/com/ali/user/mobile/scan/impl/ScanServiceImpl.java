// Stand-in for com.ali.user.mobile.scan.impl.ScanServiceImpl (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.scan.impl;

public class ScanServiceImpl {
}
