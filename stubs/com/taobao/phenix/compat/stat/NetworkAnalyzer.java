// Stand-in for com.taobao.phenix.compat.stat.NetworkAnalyzer (outside SDK)
package com.taobao.phenix.compat.stat;

public class NetworkAnalyzer {
}
