// Stand-in for com.taobao.phenix.compat.mtop.MtopCertificateException (outside SDK)
package com.taobao.phenix.compat.mtop;

public class MtopCertificateException {
}
