// Stand-in for the Youku middleware service implementations (com.youku.middlewareservice_impl): this app's providers
// (task runner, key-value storage, app and device info) work without injection, and it has no others to inject.
package com.youku.middlewareservice_impl;

public class ServiceProviderInitManager {
    public static void initProviderImpl() {
    }
}
