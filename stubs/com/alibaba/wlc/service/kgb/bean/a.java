// Stand-in for com.alibaba.wlc.service.kgb.bean.a (security scan service): the scan config (feature flags a, full scan
// interval b in ms, phishing targets c, white-listed URLs d)
package com.alibaba.wlc.service.kgb.bean;

import java.util.List;

public class a {
    public int a;
    public long b;
    public List<String> c;
    public List<String> d;
}
