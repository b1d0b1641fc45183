package com.youku.middlewareservice.provider.youku;

/**
 * What YoukuDeviceInfoProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface YoukuDeviceInfoProvider {
    boolean checkIfRunningInLowTierDevice();

    int getDeviceScore();

    int getDeviceLevel();
}
