// Stand-in for com.taobao.phenix.compat.mtop.MtopCertificateException (Phenix compat): a failure of an image download
package com.taobao.phenix.compat.mtop;

public class MtopCertificateException extends Exception {
    public MtopCertificateException(String msg) {
        super(msg);
    }
}
