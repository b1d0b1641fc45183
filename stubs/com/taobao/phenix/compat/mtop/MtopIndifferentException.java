// Stand-in for com.taobao.phenix.compat.mtop.MtopIndifferentException (Phenix compat): a download failure with the network's own code
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException extends Exception {
    private final int extraCode;

    public MtopIndifferentException(int extraCode, String msg) {
        super(msg);
        this.extraCode = extraCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
