// Stand-in for com.ali.user.mobile.scan.model.CommonScanParam (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.scan.model;

/** A scanned login QR code and where it asks. */
public class CommonScanParam {
    public String key;
    public String appName;
    public int currentSite;
    public String dailyDomain;
    public String preDomain;
    public String onlineDomain;
    public boolean youkuNotNeedUpgrade;
}
