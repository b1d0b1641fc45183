// Stand-in for com.taobao.phenix.compat.mtop.MtopReadTimeoutException (outside SDK)
package com.taobao.phenix.compat.mtop;

public class MtopReadTimeoutException {
}
