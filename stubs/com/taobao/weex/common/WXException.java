// Stand-in for com.taobao.weex.common.WXException (Weex SDK)
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String msg) {
        super(msg);
    }
}
