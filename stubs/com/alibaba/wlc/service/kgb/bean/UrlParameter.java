// Stand-in for com.alibaba.wlc.service.kgb.bean.UrlParameter (security scan service): one web address sent for scanning
package com.alibaba.wlc.service.kgb.bean;

public class UrlParameter {
    public String url;
}
