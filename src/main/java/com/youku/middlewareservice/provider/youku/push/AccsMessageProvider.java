package com.youku.middlewareservice.provider.youku.push;

/**
 * What AccsMessageProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface AccsMessageProvider {
    void applyUpload(String payloadString);
}
