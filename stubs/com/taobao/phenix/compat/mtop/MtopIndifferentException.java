// Stand-in for com.taobao.phenix.compat.mtop.MtopIndifferentException (outside SDK)
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException {
}
