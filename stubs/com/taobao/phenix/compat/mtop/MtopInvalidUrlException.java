// Stand-in for com.taobao.phenix.compat.mtop.MtopInvalidUrlException (outside SDK)
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException {
}
