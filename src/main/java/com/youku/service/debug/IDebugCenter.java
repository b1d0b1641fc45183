package com.youku.service.debug;


/**
 * The debug center (DebugCenter, from YoukuService.getService(IDebugCenter.class)).
 */
public interface IDebugCenter {
    int getDebug(int def);

    String getDevice(String def);

    boolean isDebugPre();
}
