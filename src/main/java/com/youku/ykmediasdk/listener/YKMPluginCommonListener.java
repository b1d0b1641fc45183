/*
 * Offers the same three hooks as YKMFEPluginListener, but passes the YKMPlugin object, frame data
 * and texture id instead of a plugin name, pipeline handle and plugin id.
 */
package com.youku.ykmediasdk.listener;

import com.youku.ykmediasdk.plugin.YKMPlugin;

/**
 * Callbacks around a plugin's processing of a frame.
 */
public interface YKMPluginCommonListener {
    void onWillProcess(YKMPlugin plugin, byte[] data, int textureID, long pts);

    void onDidProcess(YKMPlugin plugin, byte[] data, int textureID, long pts);

    void onRawDataProcess(YKMPlugin plugin, byte[] rawData, int width, int height, long pts);
}
