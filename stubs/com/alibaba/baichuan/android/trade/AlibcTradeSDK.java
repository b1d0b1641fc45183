// Stand-in for com.alibaba.baichuan.android.trade.AlibcTradeSDK (Baichuan trade SDK): whether the trade container is set up
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {
    public static final InitState initState = new InitState();

    public static class InitState {
        private volatile boolean initialized;

        public boolean isInitialized() {
            return initialized;
        }

        public void setInitialized() {
            initialized = true;
        }
    }
}
