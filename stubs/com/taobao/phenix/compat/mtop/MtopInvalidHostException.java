// Stand-in for com.taobao.phenix.compat.mtop.MtopInvalidHostException (outside SDK)
package com.taobao.phenix.compat.mtop;

public class MtopInvalidHostException {
}
