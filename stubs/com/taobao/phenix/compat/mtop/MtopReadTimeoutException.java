// Stand-in for com.taobao.phenix.compat.mtop.MtopReadTimeoutException (Phenix compat): a failure of an image download
package com.taobao.phenix.compat.mtop;

public class MtopReadTimeoutException extends Exception {
    public MtopReadTimeoutException(String msg) {
        super(msg);
    }
}
