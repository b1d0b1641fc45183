// Stand-in for com.alibaba.wlc.service.kgb.bean.KgbRequest (security scan service): what one scan request carries
package com.alibaba.wlc.service.kgb.bean;

import java.util.List;

public class KgbRequest {
    public List<AppParameter> apps;
    public List<SmsParameter> smses;
    public List<UrlParameter> urls;
    public String gps;
    public boolean fullScan;
}
