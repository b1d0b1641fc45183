// Stand-in for com.taobao.phenix.compat.mtop.MtopConnectTimeoutException (Phenix compat): a failure of an image download
package com.taobao.phenix.compat.mtop;

public class MtopConnectTimeoutException extends Exception {
    public MtopConnectTimeoutException(String msg) {
        super(msg);
    }
}
