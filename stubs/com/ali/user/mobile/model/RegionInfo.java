// Stand-in for com.ali.user.mobile.model.RegionInfo (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.model;

public class RegionInfo {
    public String name;
    public String code;
    public String domain;
}
