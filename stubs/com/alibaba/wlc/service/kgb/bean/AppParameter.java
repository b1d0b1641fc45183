// Stand-in for com.alibaba.wlc.service.kgb.bean.AppParameter (security scan service): one app sent for scanning
package com.alibaba.wlc.service.kgb.bean;

public class AppParameter {
    public String packageName;
    public String versionName;
    public String md5;
}
