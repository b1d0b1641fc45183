package com.youku.middlewareservice.provider.youku.nobel;

import java.util.List;
import java.util.Map;

/**
 * What NobelSDKProviderProxy hands its calls to (injected by ServiceProviderInitManager).
 */
public interface NobelSDKProvider {
    Map<String, String> addUtparam(Map<String, String> map);

    List<String> split(String str, String tag);

    String hitAB(String abName);
}
