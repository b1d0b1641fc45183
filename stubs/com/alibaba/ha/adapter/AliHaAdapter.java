// Stand-in for the high-availability SDK (plain stand-in that lets the code run; TLog lines still go to TLog).
package com.alibaba.ha.adapter;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();
    public final TLogService tLogService = new TLogService();

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void startWithPlugin(AliHaConfig config, Plugin plugin) {
    }

    public static class TLogService {
        public void changeAccsTag(String tag) {
        }

        public void changeRemoteDebugOssBucket(String bucket) {
        }

        public void changeAccsServiceId(String serviceId) {
        }
    }
}
