// Stand-in for com.alibaba.aliweex.IConfigAdapter (AliWeex): the app's remote configuration for Weex
package com.alibaba.aliweex;

import java.util.Map;

public interface IConfigAdapter {
    String getConfig(String section, String key, String defaultValue);

    Map<String, String> getConfigs(String section);

    boolean checkMode(String mode);
}
