// Stand-in for com.taobao.phenix.compat.StatMonitor4Phenix (outside SDK)
package com.taobao.phenix.compat;

public class StatMonitor4Phenix {
}
