/*
 * Contract for supplying a Config when fetching starts.
 */
package com.youku.arch.prefetch;

public interface ConfigFetcher {

    Config onFetchingStart();

}
