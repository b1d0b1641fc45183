/*
 * Holds the timeout for a reachability probe, defaulting to 3000 ms, and lets callers check it
 * before use.
 */
package com.youku.youkulive.utils;

/**
 * Settings of a reachability probe.
 */
public class PingProvider {

    public static class PingMeta {
        private int pingTimeoutMillis = 3000;

        public int getPingTimeoutMillis() {
            return pingTimeoutMillis;
        }

        public void setPingTimeoutMillis(int pingTimeoutMillis) {
            this.pingTimeoutMillis = pingTimeoutMillis;
        }

        /**
         * Throws when the settings can't be used.
         */
        public void validation() throws Exception {
            // A timeout of zero or below is rejected. For example, setPingTimeoutMillis(0)
            // followed by validation() throws IllegalArgumentException.
            if (pingTimeoutMillis <= 0) {
                throw new IllegalArgumentException("ping timeout must be positive: " + pingTimeoutMillis);
            }
        }
    }
}
