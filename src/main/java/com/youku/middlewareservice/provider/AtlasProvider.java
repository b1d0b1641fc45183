package com.youku.middlewareservice.provider;

/**
 * What AtlasProviderProxy hands its calls to.
 */
public interface AtlasProvider {
    void clearActivityStack();
}
