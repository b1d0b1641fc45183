// Stand-in for com.taobao.phenix.compat.mtop.MtopInvalidUrlException (Phenix compat): a failure of an image download
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException extends Exception {
    public MtopInvalidUrlException(String msg) {
        super(msg);
    }
}
