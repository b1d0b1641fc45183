/*
 * Drives a video encoder that runs entirely inside a native plugin: the Java side only forwards
 * commands and reads back state through YKMediaFilterEngineJNI.nativeCallInternalMethod. The
 * constructor creates the plugin by name. setEncoderConfiguration sends the settings map to it,
 * and startEncode then passes the display surface and the rounded frame size. Pause, resume,
 * bitrate and statistics calls pass straight through. When plugin creation returned 0, every
 * internal-method call is skipped, and getters fall back to cached or configured values.
 */
package com.youku.ykmediasdk.end;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;
import android.view.Surface;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.util.HashMap;

@TargetApi(18)
public class YKMVideoMCAliXEnd implements YKMVideoBaseEnd {
    /**
     * Native plugin handle; 0 means creation failed, and each method tests it before calling into
     * the plugin.
     */
    private long mNativeMediaCodecHandle = 0;
    private Surface	mCodecSurface;
    /**
     * Starts with the default configuration so the getters return sane values before
     * setEncoderConfiguration is called.
     */
    private YKMFEVideoConfiguration mConfiguration = YKMFEVideoConfiguration.createDefault();

    /**
     * Output fps and bps are caches; they change only when a statistics getter reads from the
     * plugin.
     */
    private int 	mVideoEncodeOutputFps = 0;
    private int 	mVideoEncodeOutputCount = 0;
    private long 	mLastCalcSysTime = -1;
    private int 	mVideoEncodeOutputBps = 0;
    private long 	mVideoEncodeOutputTotalBitrate = 0;
    /**
     * State codes as set below: 1 created, 2 started, 4 stopped, 5 paused, 6 resumed.
     */
    private int    	mState = 1;
    /**
     * Bit flags OR-ed together: 2 plugin creation failed, 0x10 start failed.
     */
    private int		mErrorCode = 0;
    private long 	mLoopCount = 0;
    private int 	mLastDequeueIndex = -1000;
    private String  mEncoderErrorMsg = "no error";
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public YKMVideoMCAliXEnd(){
        // The plugin is chosen by this name string; a return of 0 sets error bit 2 and leaves the
        // object usable without native effect.
        mNativeMediaCodecHandle = YKMediaFilterEngineJNI.nativeCreatePlugin("YKMPluginVideoMCAliXEnd");
        if(mNativeMediaCodecHandle == 0)
            mErrorCode |= 2;
    }

    @Override
    public YKMPlugin getNativeMediaCodecPlugin() {
        return new YKMPlugin(mNativeMediaCodecHandle);
    }

    @Override
    public void setEncoderConfiguration(YKMFEVideoConfiguration configuration) {
        mConfiguration = configuration;
        if(mNativeMediaCodecHandle != 0){
            Object[] args = new Object[1];
            // Keyframe interval in frames, e.g. fps 25 and ifi 2 give a gop of 50.
            int gop = mConfiguration.fps*mConfiguration.ifi;       //(ifi是秒)
            // Scaled by 1000, the same factor setEncoderBps applies to its kbps argument, e.g.
            // 1500 becomes 1500000.
            int bps = mConfiguration.maxBps * 1000;
            int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

            // All values go to the plugin as strings in one map.
            HashMap<String, String> settings = new HashMap<String, String>();
            settings.clear();
            settings.put("mediaType", "0");
            settings.put("useHw", "1");
            settings.put("pixFmt", "1");
            settings.put("width", String.valueOf(mConfiguration.width));
            settings.put("height", String.valueOf(mConfiguration.height));
            settings.put("bitRate", String.valueOf(bps));
            settings.put("gop", String.valueOf(gop));
            settings.put("fps", String.valueOf(mConfiguration.fps));
            settings.put("colorFormat", String.valueOf(0x7F000789));
            // On API 28 and above the plugin is also told codecType 1; below that the key is
            // absent and the plugin's own default applies.
            if(sdkVersion >= 28) {
                settings.put("codecType", "1");
            }
            args[0] = settings;
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setConfigure", args);

        }
    }

    @Override
    public synchronized void startEncode() {
        // The state becomes 2 even when the handle is 0 and nothing is started.
        mState = 2;
        if (mNativeMediaCodecHandle == 0)
            return;

        try {
            Object[] displayArgs = {mCodecSurface};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setDisplay", displayArgs);
            // The plugin receives the size rounded up to a multiple of 16, not the raw configured
            // size.
            Object[] sizeArgs = {getVideoSize(mConfiguration.width), getVideoSize(mConfiguration.height)};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "onSizeChanged", sizeArgs);
        } catch (Exception e) {
            //*IllegalStateException can be thrown
            //*IllegalArgumentException can be thrown
            mErrorCode |= 0x10;
            // The message is stored for getEncoderErrorMsg and the exception is still rethrown to
            // the caller.
            mEncoderErrorMsg = e.toString();
            throw e;
        }
    }

    @Override
    public synchronized void stopEncode() {
        mState = 4;
        // Detaching the display first means the plugin no longer holds the surface when it is
        // released below.
        if (mNativeMediaCodecHandle != 0)
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setDisplay", null);
        if (mCodecSurface != null) {
            mCodecSurface.release();
            mCodecSurface = null;
        }
    }

    @Override
    public void pauseEncode() {
        mState = 5;
        if (mNativeMediaCodecHandle != 0) {
            // true pauses rendering in the plugin; resumeEncode sends false to the same method.
            Object[] args = {true};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "pauseRender", args);
        }
    }

    @Override
    public void resumeEncode() {
        mState = 6;
        if (mNativeMediaCodecHandle != 0) {
            Object[] args = {false};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "pauseRender", args);
        }
    }

    @Override
    @TargetApi(19)
    public boolean setEncoderBps(int kbps) {
        if(mNativeMediaCodecHandle != 0){
            // Converted to bits per second; the method reports true whether or not a plugin
            // exists.
            Object[] args = {kbps*1000};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setEncoderBps", args);
        }
        return true;
    }

    @Override
    public int getVideoEncodeOutputFps() {
        if(mNativeMediaCodecHandle != 0){
            Object[] args = new Object[1];
            // The plugin fills a two-int array, with index 0 holding fps and index 1 holding bps;
            // each getter makes its own call and keeps one value.
            int[] data = new int[2];
            args[0] = data;
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "getStatisticsData", args);
            // With no plugin, the last cached value is returned, which is 0 if it was never read.
            mVideoEncodeOutputFps = data[0];
        }
        return mVideoEncodeOutputFps;
    }

    @Override
    public int getVideoEncodeOutputBps() {
        if(mNativeMediaCodecHandle != 0){
            Object[] args = new Object[1];
            int[] data = new int[2];
            args[0] = data;
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "getStatisticsData", args);
            mVideoEncodeOutputBps = data[1];
        }
        return mVideoEncodeOutputBps;
    }

    @Override
    public int getVideoTargetBitPerSecond() {
        return mConfiguration.maxBps*1000;
    }

    @Override
    public int getVideoTargetFps() {
        return mConfiguration.fps;
    }

    @Override
    public int getVideoEncodeWidth() {
        return mConfiguration.width;
    }

    @Override
    public int getVideoEncodeHeight() {
        return mConfiguration.height;
    }

    @Override
    public int getVideoEncodeIFI() {
        return mConfiguration.ifi;
    }

    @Override
    public int getVideoEncodeState() {
        return mState;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public long getLoopCount() {
        return mLoopCount;
    }

    @Override
    public int getLastVideoEncodeDequeueIndex() {
        return mLastDequeueIndex;
    }

    @Override
    public String getEncoderErrorMsg() {
        return mEncoderErrorMsg;
    }

    /**
     * Rounds up to the next multiple of 16, e.g. 1080 becomes 1088, 720 stays 720, and 0 stays 0.
     */
    private static int getVideoSize(int x) {
		/*音视频编码要求视频宽高为16的倍数*/
        return 16 * (int) Math.ceil(x / 16.0);
    }
}
