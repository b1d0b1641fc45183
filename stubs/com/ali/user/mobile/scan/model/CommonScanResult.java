// Stand-in for com.ali.user.mobile.scan.model.CommonScanResult (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.scan.model;

/** What the login server says of a scanned code: the texts to show, or a page to open. */
public class CommonScanResult {
    public String titleMsg;
    public String subTitleMsg;
    public String confirmMsg;
    public String h5Url;
}
