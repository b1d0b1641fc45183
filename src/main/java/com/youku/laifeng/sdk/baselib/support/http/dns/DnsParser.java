/*
 * Keeps a static, thread-safe map from host name to lists of IP strings, a fixed list of host
 * names, and an atomic flag whose value dnsParserLanched reports.
 */
package com.youku.laifeng.sdk.baselib.support.http.dns;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DnsParser {

    private static final String TAG = "DNS";

    /**
     * 域名到IP地址映射缓存
     */
    public static final Map<String, List<String>> mDnsPool = new ConcurrentHashMap<>();

    private static AtomicBoolean startFlag = new AtomicBoolean(false);

    /**
     * 域名列表
     */
    private static final String[] mDnsList = new String[] {
            "service-a.example",
            "service-b.example"
    };

    public static final void start() {

    }

    public static final void stop() {

    }

    public static final boolean dnsParserLanched() {
        return startFlag.get();
    }
}
