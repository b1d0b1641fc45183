// Stand-in for com.ali.user.mobile.scan.model.CommonScanResponse (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.scan.model;

public class CommonScanResponse {
}
