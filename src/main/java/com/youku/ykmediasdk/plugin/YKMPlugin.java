/*
 * Holds one native plugin handle and sends every operation to static JNI calls with that handle:
 * name lookup, free-form method calls, enabling callbacks, and typed property get/set by name.
 * enableCallback turns each enum value into the native callback name, and these match the
 * forwarding methods in YKMEngine and the sticker listener. release destroys the native plugin and
 * zeroes the handle.
 */
package com.youku.ykmediasdk.plugin;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;

public class YKMPlugin {

    /**
     * 0 means there is no native plugin. Several wrappers can share one handle, because YKMEngine
     * and YKMImageSource each create new ones, and release on one of them does not zero the
     * others.
     */
    private long _pluginHandle = 0;  //底层handle

    public long getPluginHandle() {return _pluginHandle;}

    /**
     * Each value maps in enableCallback to a native callback name. The first five match
     * YKMEngine's forwarding methods; the sticker values go to the listener set with
     * setStickerListener.
     */
    public enum callbackType{
        WILL_PROCESS,
        DID_PROCESS,
        RAWDATA_PROCESS,
        VIDEO_ENCODE,
        VIDEO_FORMAT_CHANGE,
        STICKER_WILL_PLAY,
        STICKER_DID_PLAY,
        STICKER_PLAY_ERROR,
    }


    /**
     * The handle is stored as given with no check, so a wrapper around 0 is allowed.
     */
    public YKMPlugin(long pluginHandle) {
        _pluginHandle = pluginHandle;
    }

    /**
     * 销毁底层资源
     *
     */
    public void release()
    {
        if (_pluginHandle != 0) {
            YKMediaFilterEngineJNI.nativeDestroyPlugin(_pluginHandle);
            // Zeroing the handle makes a second release call do nothing.
            _pluginHandle = 0;
        }
    }

    /**
     * 获取插件名字
     *
     * @return String: 插件名
     *
     */
    public String getPluginName()
    {
        return YKMediaFilterEngineJNI.nativeGetPluginName(_pluginHandle);
    }

    /**
     * 底层通信接口
     *
     * @param location: 底层方法名
     * @param params: 传递数据内容
     *
     */
    public void callMethod(String location, Object ... params) {
        // params reach the native side as an Object array. For example, YKMImageSource sends
        // "initWithPictureData" with five elements, then "proceed" with null.
        YKMediaFilterEngineJNI.nativeCallInternalMethod(_pluginHandle, location, params);
    }


    //#pragma mark callback control
    //----------------------------------------------------------------------------------------

    public void enableCallback(callbackType type) {

        // Callbacks are only switched on here, and only one value is handled per call.
        if (type == callbackType.WILL_PROCESS) {
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onWillProcess");

        } else if (type == callbackType.DID_PROCESS) {
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onDidProcess");

        } else if (type == callbackType.RAWDATA_PROCESS) {
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onRawDataProcess");

        } else if (type == callbackType.VIDEO_ENCODE) {
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onVideoEncode");

        } else if (type == callbackType.VIDEO_FORMAT_CHANGE) {
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onVideoFormatChange");
        }else if(type == callbackType.STICKER_WILL_PLAY){
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onStickerWillPlay");
        }else if(type  == callbackType.STICKER_DID_PLAY){
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onStickerDidPlay");
        }else if(type == callbackType.STICKER_PLAY_ERROR){
            YKMediaFilterEngineJNI.nativeEnablePluginCallback(_pluginHandle, "onStickerPlayError");
        }
    }

    //#pragma mark property call

    /**
     * 设置参数
     *
     * @param propertyName: 参数名字
     * @param propertyValue: 参数内容
     *
     */
    public void setIntProperty(String propertyName, int propertyValue){

        // Property names are plain strings that the native plugin interprets.
        YKMediaFilterEngineJNI.nativeSetPluginIntProperty(_pluginHandle, propertyName, propertyValue);
    }

    /**
     * 设置参数
     *
     * @param propertyName: 参数名字
     * @param propertyValue: 参数内容
     *
     */
    public void setFloatProperty(String propertyName, float propertyValue){

        YKMediaFilterEngineJNI.nativeSetPluginFloatProperty(_pluginHandle, propertyName, propertyValue);
    }

    /**
     * 设置参数
     *
     * @param propertyName: 参数名字
     * @param propertyValue: 参数内容
     *
     */
    public void setStringProperty(String propertyName, String propertyValue){

        YKMediaFilterEngineJNI.nativeSetPluginStringProperty(_pluginHandle, propertyName, propertyValue);
    }

    /**
     * 设置参数
     *
     * @param propertyName: 参数名字
     * @param propertyValue: 参数内容
     *
     */
    public void setPointerProperty(String propertyName, long propertyValue){

        // Pointer-sized values travel as long, the same width as the plugin and pipeline handles.
        YKMediaFilterEngineJNI.nativeSetPluginPointerProperty(_pluginHandle, propertyName, propertyValue);
    }

    /**
     * 获取参数
     *
     * @param propertyName: 参数名字
     * @return int: 参数内容
     *
     */
    public int getIntProperty(String propertyName){

        return YKMediaFilterEngineJNI.nativeGetPluginIntProperty(_pluginHandle, propertyName);
    }

    /**
     * 获取参数
     *
     * @param propertyName: 参数名字
     * @return float: 参数内容
     *
     */
    public float getFloatProperty(String propertyName){

        return YKMediaFilterEngineJNI.nativeGetPluginFloatProperty(_pluginHandle, propertyName);
    }

    /**
     * 获取参数
     *
     * @param propertyName: 参数名字
     * @return String: 参数内容
     *
     */
    public String getStringProperty(String propertyName){

        return YKMediaFilterEngineJNI.nativeGetPluginStringProperty(_pluginHandle, propertyName);
    }

    /**
     * 获取参数
     *
     * @param propertyName: 参数名字
     * @return long: 参数内容
     *
     */
    public long getPointerProperty(String propertyName){

        return YKMediaFilterEngineJNI.nativeGetPluginPointerProperty(_pluginHandle, propertyName);
    }

}
