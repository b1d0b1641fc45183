// Stand-in for com.alibaba.ha.adapter.Plugin (outside SDK; only what the app calls).
package com.alibaba.ha.adapter;

public interface Plugin {
}
