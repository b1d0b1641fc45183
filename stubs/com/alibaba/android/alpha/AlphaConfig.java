// Stand-in for com.alibaba.android.alpha.AlphaConfig (outside SDK)
package com.alibaba.android.alpha;

public class AlphaConfig {
}
