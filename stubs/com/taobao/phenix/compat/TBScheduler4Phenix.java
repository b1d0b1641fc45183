// Stand-in for com.taobao.phenix.compat.TBScheduler4Phenix (outside SDK)
package com.taobao.phenix.compat;

public class TBScheduler4Phenix {
}
