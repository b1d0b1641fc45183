/*
 * ConfigFetcher whose start hook returns null and whose notify method does nothing.
 */
package com.youku.arch.prefetch;

public class AsyncConfigFetcher implements ConfigFetcher {

    public final void notifyConfigFetched(Config config) {
    }

    @Override
    public Config onFetchingStart() {
        return null;
    }
}
