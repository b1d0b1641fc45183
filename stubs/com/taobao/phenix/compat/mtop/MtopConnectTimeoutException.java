// Stand-in for com.taobao.phenix.compat.mtop.MtopConnectTimeoutException (outside SDK)
package com.taobao.phenix.compat.mtop;

public class MtopConnectTimeoutException {
}
