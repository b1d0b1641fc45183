// Stand-in for com.alibaba.aliweex.IConfigAdapter (AliWeex SDK): where AliWeex reads its remote settings
package com.alibaba.aliweex;

import java.util.Map;

public interface IConfigAdapter {
    String getConfig(String section, String key, String defaultValue);

    Map<String, String> getConfigs(String section);

    boolean checkMode(String mode);
}
