package com.youku.ykmediafilterengine.listener;

/**
 * Callbacks of the native filter pipeline around each plugin's processing.
 */
public interface YKMFEPluginListener {
    void onWillProcess(byte[] pluginName, long pipelineHandle, int pluginID, long pts);

    void onDidProcess(byte[] pluginName, long pipelineHandle, int pluginID, long pts);

    void onRawDataProcess(byte[] data, long pipelineHandle, int width, int height, long index);
}
