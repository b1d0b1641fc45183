/*
 * Wraps one native filter pipeline and forwards its callbacks to app listeners. The constructor
 * creates the pipeline, and its handle goes to every static native call below. The engine
 * registers itself as the native plugin and encode listener, and each callback is passed on to the
 * stored app listener with the plugin handle wrapped in a new YKMPlugin. The expected sequence is:
 * construct, set up EGL, create and link plugins, start/pause/resume/stop, then release.
 */
package com.youku.ykmediasdk.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;
import com.youku.ykmediafilterengine.listener.YKMFEPluginListener;
import com.youku.ykmediafilterengine.listener.YKMFEStickerListener;
import com.youku.ykmediafilterengine.listener.YKMFEVideoEncodeListener;
import com.youku.ykmediasdk.listener.YKMPluginCommonListener;
import com.youku.ykmediasdk.listener.YKMVideoEncodeListener;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class YKMEngine implements YKMFEPluginListener, YKMFEVideoEncodeListener {

    /**
     * Returned by nativeCreatePipeline in the constructor and passed to each pipeline call;
     * release only destroys it when it is nonzero.
     */
    private long mEngineHandle = 0;//engine 底层指针
    private YKMediaFilterEngineJNI mEngineJNI = null; //与底层通信接口

    private YKMPluginCommonListener mPluginListener = null; //插件回调接口变量；
    private YKMVideoEncodeListener mVideoEncodeListener = null; //插件回调接口；


    static void initSDK(HashMap config){
    }

    public YKMEngine(){

        mEngineJNI = new YKMediaFilterEngineJNI();
        mEngineHandle = mEngineJNI.nativeCreatePipeline();
    }

    /**
     * 注册监听
     *
     * @param listener: 插件回调接口
     *
     */
    public void setPluginListener(YKMPluginCommonListener listener)
    {
        if(mEngineJNI != null){
            // The engine registers itself rather than the caller's listener, so native callbacks
            // land in onWillProcess, onDidProcess and onRawDataProcess below, which then forward
            // to mPluginListener.
            mEngineJNI.setPluginListener(this);
        }
        mPluginListener = listener;
    }

    /**
     * 注册监听，编码监听
     *
     * @param listener: 插件回调接口
     *
     */
    public void setVideoEncodeListener(YKMVideoEncodeListener listener)
    {
        if(mEngineJNI != null){
            mEngineJNI.setVideoEncodeListener(this);
        }
        mVideoEncodeListener = listener;
    }

    /**
     * 注册监听，贴纸监听
     *
     * @param listener: 插件回调接口
     *
     */
    public void setStickerListener(YKMFEStickerListener listener)
    {
        if(mEngineJNI != null){
            // The sticker listener goes straight to the JNI object and is not kept here, so this
            // class has no forwarding method for sticker callbacks.
            mEngineJNI.setStickerListener(listener);
        }
    }

    /**
     * 注销监听
     *
     */
    public void resetListeners() {
        if(mEngineJNI != null){
            mEngineJNI.resetListeners();
        }
        // With both fields null, the forwarding methods below drop any callback that still
        // arrives.
        mPluginListener = null;
        mVideoEncodeListener = null;
    }

    //#pragma mark YKMFilterEngine callback
    //----------------------------------------------------------------------------------------

    //ykmfeengine callback，转发给onWillProcess监听
    @Override
    public void onWillProcess(byte[] textureData, long pluginHandle, int textureID, long pts){

        if (mPluginListener != null) {
            // A new YKMPlugin is built on each callback, so it is never the same object as the one
            // from createPlugin; compare plugins with getPluginHandle. Calling release on this
            // wrapper would destroy the pipeline's native plugin.
            mPluginListener.onWillProcess(new YKMPlugin(pluginHandle), textureData, textureID, pts);
        }
    }

    //ykmfeengine callback，转发给onDidProcess监听
    @Override
    public void onDidProcess(byte[] textureData, long pluginHandle, int textureID, long pts){

        if (mPluginListener != null) {
            mPluginListener.onDidProcess(new YKMPlugin(pluginHandle), textureData, textureID, pts);
        }
    }

    //ykmfeengine callback，转发给onRawDataProcess监听
    @Override
    public void onRawDataProcess(byte[] rawData, long pluginHandle, int width, int height, long timeStamp){

        if (mPluginListener != null) {
            mPluginListener.onRawDataProcess(new YKMPlugin(pluginHandle), rawData, width, height, timeStamp);
        }
    }

    //ykmfeengine callback，转发给videoEncode监听
    @Override
    public void onVideoEncode(long pluginHandle, ByteBuffer outBuffer, MediaCodec.BufferInfo bufferInfo, long presentationTimeMs, long processMs) {
        if (mVideoEncodeListener != null) {
            // The buffer and BufferInfo are passed through unchanged, so the listener sees exactly
            // what the native encoder supplied.
            mVideoEncodeListener.onVideoEncode(new YKMPlugin(pluginHandle), outBuffer, bufferInfo,presentationTimeMs,processMs);
        }
    }

    @Override
    public void onVideoFormatChange(long pluginHandle, MediaFormat mediaFormat, long durationMs) {
        if (mVideoEncodeListener != null) {
            mVideoEncodeListener.onVideoFormatChange(new YKMPlugin(pluginHandle),  mediaFormat, durationMs);
        }
    }

    //#pragma mark YKMFilterEngine API
    //----------------------------------------------------------------------------------------

    /**
     * 初始化egl上下文
     *
     * @param paramsData: 共享上下文
     *
     */
    public void nativeInitEGL(long paramsData) {
        // paramsData is the shared EGL context handed to the native side along with the pipeline
        // handle.
        YKMediaFilterEngineJNI.nativeInitEGL(mEngineHandle, paramsData);
    }

    /**
     * 绑定到当前GL线程
     *
     */
    public void nativeAttachToCurrentGLThread() {
        // YKMImageSource calls this before each native push and the detach below after it, so the
        // push runs with the pipeline's context on its own thread.
        YKMediaFilterEngineJNI.nativeAttachToCurrentGLThread(mEngineHandle);
    }

    /**
     * 从当前GL线程解绑
     *
     */
    public void nativeDetachFromCurrentGLThread() {
        YKMediaFilterEngineJNI.nativeDetachFromCurrentGLThread(mEngineHandle);
    }

    /**
     * 获取egl上下文
     *
     */
    public long nativeGetEGLContext() {
        return YKMediaFilterEngineJNI.nativeGetEGLContext(mEngineHandle);
    }

    /**
     * 获得底层指针
     *
     */
    public long getHandle() {
        return mEngineHandle;
    }

    /**
     * 释放底层资源
     *
     */
    public void release() {
        if (mEngineHandle != 0) {
            YKMediaFilterEngineJNI.nativeDestroyPipeline(mEngineHandle);
        }

        // With mEngineJNI null, later set*Listener and resetListeners calls skip native
        // registration and only update the Java fields.
        mEngineJNI = null;
    }

    /**
     * 重置底层资源，不重建engine
     *
     */
    public void resetEngine(){
        // Unlike release, the handle stays valid, so the same engine can be relinked and started
        // again.
        YKMediaFilterEngineJNI.nativeResetPipeline(mEngineHandle);
    }

    /**
     * 创建插件
     *
     * @param pluginName: 插件名字
     *
     */
    public static YKMPlugin createPlugin(String pluginName) {

        // This call is static and not tied to any pipeline; the plugin joins one only through
        // link, and the caller must call release on it.
        long pluginHandle = YKMediaFilterEngineJNI.nativeCreatePlugin(pluginName);
        return new YKMPlugin(pluginHandle);
    }

    /**
     * 链接插件
     *
     * @param beforePlugin: 输入插件
     * @param afterPlugin： 输出插件
     *
     */
    public void link(YKMPlugin beforePlugin, YKMPlugin afterPlugin)
    {
        long beforePluginHandle = beforePlugin.getPluginHandle();
        long afterPluginHandle = afterPlugin.getPluginHandle();
        // Argument order sets the direction: output of beforePlugin feeds afterPlugin.
        YKMediaFilterEngineJNI.nativeLinkPlugin(mEngineHandle, beforePluginHandle, afterPluginHandle);
    }

    /**
     * 断开插件链接
     *
     * @param plugin： 插件
     *
     */
    public void unLink(YKMPlugin plugin)
    {
        long pluginHandle = plugin.getPluginHandle();
        // Only the plugin's handle is used, and the YKMPlugin keeps that handle, so it still needs
        // its own release.
        YKMediaFilterEngineJNI.nativeRemoveFilter(mEngineHandle, pluginHandle);
    }

    //#pragma mark YKMFilterEngine control
    //----------------------------------------------------------------------------------------

    /**
     * 开始
     *
     */
    public void start() {
        // The control calls keep no state on the Java side; any ordering rules between start,
        // pause, resume and stop are left to the native pipeline.
        YKMediaFilterEngineJNI.nativeStartPipeline(mEngineHandle);
    }

    /**
     * 停止
     *
     */
    public void stop() {
        YKMediaFilterEngineJNI.nativeStopPipeline(mEngineHandle);
    }

    /**
     * 暂停
     *
     */
    public void pause() {
        YKMediaFilterEngineJNI.nativePausePipeline(mEngineHandle);
    }

    /**
     * 恢复
     *
     */
    public void resume() {
        YKMediaFilterEngineJNI.nativeResumePipeline(mEngineHandle);
    }

}
