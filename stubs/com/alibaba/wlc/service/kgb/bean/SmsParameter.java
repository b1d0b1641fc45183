// Stand-in for com.alibaba.wlc.service.kgb.bean.SmsParameter (security scan service): one text message sent for scanning
package com.alibaba.wlc.service.kgb.bean;

public class SmsParameter {
    public String sender;
    public String content;
    public long time;
}
