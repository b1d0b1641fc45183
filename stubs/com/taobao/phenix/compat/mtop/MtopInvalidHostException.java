// Stand-in for com.taobao.phenix.compat.mtop.MtopInvalidHostException (Phenix compat): a failure of an image download
package com.taobao.phenix.compat.mtop;

public class MtopInvalidHostException extends Exception {
    public MtopInvalidHostException(String msg) {
        super(msg);
    }
}
