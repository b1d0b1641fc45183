// Stand-in for com.alibaba.ha.adapter.AliHaAdapter (outside SDK; only what the app calls).
package com.alibaba.ha.adapter;

public class AliHaAdapter {
}
