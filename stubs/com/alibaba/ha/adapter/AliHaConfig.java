// Stand-in for com.alibaba.ha.adapter.AliHaConfig (outside SDK; only what the app calls).
package com.alibaba.ha.adapter;

public class AliHaConfig {
}
