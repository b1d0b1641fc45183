// Stand-in for the slider/captcha verification SDK (com.alibaba.verificationsdk, not served): the kinds of check.
package com.alibaba.verificationsdk.ui;

public enum VerifyType {
    NOCAPTCHA
}
