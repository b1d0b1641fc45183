// Stand-in for com.alibaba.android.alpha.AlphaManager (outside SDK)
package com.alibaba.android.alpha;

public class AlphaManager {
}
