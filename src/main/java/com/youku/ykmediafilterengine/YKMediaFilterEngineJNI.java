/*
 * Java binding for the native filter engine, which loads four native libraries when the class
 * initializes. Pipelines, plugins and audio resamplers exist only as native objects addressed by
 * long handles. Every call except pipeline creation is static. Pipeline creation is the only
 * instance method, so native code receives this object, and that is where the private on*
 * callbacks live. Those callbacks pass events on to three listener fields that callers set,
 * replace or clear through the public setters.
 */
package com.youku.ykmediafilterengine;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.youku.ykmediafilterengine.listener.YKMFEPluginListener;
import com.youku.ykmediafilterengine.listener.YKMFEStickerListener;
import com.youku.ykmediafilterengine.listener.YKMFEVideoEncodeListener;

import java.nio.ByteBuffer;

/**
 * This annotation only silences API-level lint checks for API 21 classes such as
 * MediaCodec.BufferInfo; it does not check the device version at runtime.
 */
@TargetApi(21)
public class YKMediaFilterEngineJNI {

    /** pipeline, 对象指针数据转换成Java的long类型 */
    public native long nativeCreatePipeline();

    /**
     * Takes a handle from nativeCreatePipeline. The remaining pipeline calls take that same long,
     * and a zero or stale value is not checked on the Java side.
     */
    public static native void nativeDestroyPipeline(long pipelineHandle);

    public static native void nativeStartPipeline(long pipelineHandle);

    public static native void nativeResetPipeline(long pipelineHandle);

    public static native void nativeResumePipeline(long pipelineHandle);

    public static native void nativePausePipeline(long pipelineHandle);

    public static native void nativeStopPipeline(long pipelineHandle);

    public static native void nativeAttachToCurrentGLThread(long pipelineHandle);

    public static native void nativeDetachFromCurrentGLThread(long pipelineHandle);

    /**
     * The shared EGL context is passed as a raw long, and nativeGetEGLContext hands the pipeline's
     * own context back in the same form.
     */
    public static native void nativeInitEGL(long pipelineHandle, long sharedContext);

    public static native long nativeGetEGLContext(long pipelineHandle);

    public static native void nativeCloseAudioResampler(long resamplerHandle);

    /**
     * Returns the resampler handle that nativeResampleAudio and nativeCloseAudioResampler expect;
     * YKMFEAudioResample holds it between those calls.
     */
    public static native long nativeInitAudioResampler(
            int inputSampleRate, int outputSampleRate,
            int inputNumChannels, int outputNumChannels);

    /**
     * The sample arrays are Java short[] buffers; the int result is passed through unchanged as
     * the output length.
     */
    public static native int nativeResampleAudio(long resamplerHandle,
                                                 short[] inData, short[] outData, int count);

    /** 可以直接创建滤镜 */
    public static native long nativeCreatePlugin(String pluginName);

    public static native void nativeDestroyPlugin(long pluginHandle);

    public static native String nativeGetPluginName(long pluginHandle);

    /**
     * Tells whether a plugin handle belongs to the given pipeline, which lets callers check
     * membership before linking or removing.
     */
    public static native boolean nativeHasPlugin(long pipelineHandle, long pluginHandle);

    public static native boolean nativeHasPluginProperty(long pluginHandle, String propertyName);

    public static native void nativeEnablePluginCallback(long pluginHandle, String callbackName);

    public static native boolean nativeCallInternalMethod(long pluginHandle, String name, Object[] args);

    public static native String nativeGetPluginStringProperty(long pluginHandle, String propertyName);

    public static native int nativeGetPluginIntProperty(long pluginHandle, String propertyName);

    /**
     * Java has no unsigned int, so any value above 2147483647 reads as negative; for example,
     * 0xFFFFFFFF comes back as -1.
     */
    public static native int nativeGetPluginUnsignedIntProperty(long pluginHandle, String propertyName);

    public static native float nativeGetPluginFloatProperty(long pluginHandle, String propertyName);

    /**
     * Pointer-valued properties travel as a long, just as the pipeline and plugin handles do.
     */
    public static native long nativeGetPluginPointerProperty(long pluginHandle, String propertyName);

    /**
     * Each setter returns a boolean result from the native side instead of throwing.
     */
    public static native boolean nativeSetPluginStringProperty(long pluginHandle, String propertyName, String value);

    public static native boolean nativeSetPluginIntProperty(long pluginHandle, String propertyName, int value);

    /**
     * The int argument is read as unsigned, so pass -1 to set 0xFFFFFFFF.
     */
    public static native boolean nativeSetPluginUnsignedIntProperty(long pluginHandle, String propertyName, int value);

    public static native boolean nativeSetPluginFloatProperty(long pluginHandle, String propertyName, float value);

    public static native boolean nativeSetPluginPointerProperty(long pluginHandle, String propertyName, long value);

    public static native boolean nativeLinkPlugin(long pipelineHandle, long pluginHandleFrom, long pluginHandleTo);

    /**
     * The new filter goes between the "from" and "to" handles; nativeReplaceFilter takes only the
     * upstream handle and the replacement.
     */
    public static native void nativeInsertFilter(long pipelineHandle, long filterHandleFrom, long filterHandle, long filterHandleTo);

    public static native void nativeReplaceFilter(long pipelineHandle, long filterHandleFrom, long filterHandle);

    public static native void nativeRemoveFilter(long pipelineHandle, long filterHandle);

    public static native void nativeRemoveFilterByName(long pipelineHandle, String name);

    public static native void nativeRemoveAllFilters(long pipelineHandle);

    /** 回调 */
    private YKMFEVideoEncodeListener mVideoEncodeListener;

    /**
     * The three listener fields are independent, so clearing or replacing one leaves the others in
     * place.
     */
    private YKMFEPluginListener mPluginListener;

    private YKMFEStickerListener mStickerListener;

    /**
     * Setting a listener replaces any earlier one; only one listener of each kind is held.
     */
    public void setPluginListener(YKMFEPluginListener listener) {
        mPluginListener = listener;
    }

    public void setVideoEncodeListener(YKMFEVideoEncodeListener listener) {
        mVideoEncodeListener = listener;
    }

    public void setStickerListener(YKMFEStickerListener listener) {
        mStickerListener = listener;
    }

    /**
     * Clears all three listeners at once. After this call the callbacks below silently drop the
     * events they receive.
     */
    public void resetListeners() {
        mPluginListener = null;
        mVideoEncodeListener = null;
        mStickerListener = null;
    }

    /**
     * The plugin name arrives as raw bytes and is passed on undecoded. As in every on* method
     * here, the event is dropped when no listener is set.
     */
    private void onWillProcess(byte[] pluginName, long pipelineHandle, int pluginID, long pts) {
        if (mPluginListener != null) {
            mPluginListener.onWillProcess(pluginName, pipelineHandle, pluginID, pts);
        }
    }

    private void onDidProcess(byte[] pluginName, final long pipelineHandle, int pluginID, final long pts) {
        if (mPluginListener != null) {
            mPluginListener.onDidProcess(pluginName, pipelineHandle, pluginID, pts);
        }
    }

    private void onRawDataProcess(byte[] data, long pipelineHandle, int width, int height, long index) {
        if (mPluginListener != null) {
            mPluginListener.onRawDataProcess(data, pipelineHandle, width, height, index);
        }
    }

    /**
     * Argument order changes when forwarding: the pipeline handle moves to the front, ahead of the
     * buffer and its BufferInfo.
     */
    private void onVideoEncode(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, long pipelineHandle, final long encodeTime, final long processDuration) {
        if (mVideoEncodeListener != null) {
            mVideoEncodeListener.onVideoEncode(pipelineHandle, data, bufferInfo, encodeTime, processDuration);
        }
    }

    /**
     * Forwarding again puts the pipeline handle first, matching onVideoEncode.
     */
    private void onVideoFormatChange(MediaFormat mediaFormat, long pipelineHandle, long encodeTime) {
        if (mVideoEncodeListener != null) {
            mVideoEncodeListener.onVideoFormatChange(pipelineHandle, mediaFormat, encodeTime);
        }
    }

    private void onStickerPlayError(String pluginName, int error) {
        if (mStickerListener != null) {
            mStickerListener.onStickerPlayError(pluginName, error);
        }
    }

    private void onStickerWillPlay(String filePath) {
        if (mStickerListener != null) {
            mStickerListener.onStickerWillPlay(filePath);
        }
    }

    private void onStickerDidPlay(String filePath) {
        if (mStickerListener != null) {
            mStickerListener.onStickerDidPlay(filePath);
        }
    }

    static {
        // The libraries load in this order during class initialization. If any load fails, the
        // later loads are skipped and the class becomes unusable, so every native method above
        // fails with it.
        System.loadLibrary("AliXEncoder");
        System.loadLibrary("YKMediaFilterEngine");
        System.loadLibrary("AliCVKit");
        System.loadLibrary("Face3D");
    }
}
