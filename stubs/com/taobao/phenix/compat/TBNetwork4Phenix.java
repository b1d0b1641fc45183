// Stand-in for com.taobao.phenix.compat.TBNetwork4Phenix (outside SDK)
package com.taobao.phenix.compat;

public class TBNetwork4Phenix {
}
