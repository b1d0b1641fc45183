// Stand-in for the high-availability SDK's plugins.
package com.alibaba.ha.adapter;

public enum Plugin {
    tlog, crashreporter, apm
}
