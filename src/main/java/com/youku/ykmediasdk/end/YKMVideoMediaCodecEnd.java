/*
 * Encodes video with a Java-side MediaCodec whose input surface is given to a native plugin, which
 * renders frames into it. A background EncodeThread drains the encoded output and passes each
 * buffer and any format change back to the plugin. startEncode must follow
 * setEncoderConfiguration. It builds the codec, hands over the surface and size, starts the codec
 * and then the thread. stopEncode runs in reverse order: it detaches the display, signals end of
 * stream, joins the thread, and then stops and releases the codec. The thread writes the
 * statistics fields, mState and mBufferInfo, and the getters read them without locking.
 */
package com.youku.ykmediasdk.end;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import com.youku.ykmediafilterengine.YKMediaFilterEngineJNI;
import com.youku.ykmediafilterengine.configuration.YKMFEVideoConfiguration;
import com.youku.ykmediafilterengine.mediacodec.YKMFEVideoMediaCodec;
import com.youku.ykmediasdk.plugin.YKMPlugin;

import java.nio.ByteBuffer;

@TargetApi(18)
public class YKMVideoMediaCodecEnd implements YKMVideoBaseEnd {
    /**
     * Null before startEncode, after stopEncode, and after a failed start.
     */
    private MediaCodec 	mMediaCodec;
    private long mNativeMediaCodecHandle = 0;
    private Surface	mCodecSurface;
    private EncodeThread mEncodeThread;
    private YKMFEVideoConfiguration mConfiguration = YKMFEVideoConfiguration.createDefault();
    private int 	mVideoEncodeOutputFps = 0;
    private int 	mVideoEncodeOutputCount = 0;
    /**
     * The -1 start makes the first output buffer close a window at once: the elapsed time is huge,
     * so fps becomes 0 and bps about 0 before real counting begins.
     */
    private long 	mLastCalcSysTime = -1;
    private int 	mVideoEncodeOutputBps = 0;
    private long 	mVideoEncodeOutputTotalBitrate = 0;
    private int    	mState = 1;
    private int		mErrorCode = 0;
    private long 	mLoopCount = 0;
    /**
     * Sentinel shown before any dequeue; it differs from the small negative MediaCodec INFO_ codes
     * and from valid indexes.
     */
    private int 	mLastDequeueIndex = -1000;
    private String  mEncoderErrorMsg = "no error";
    /**
     * A single BufferInfo is reused by the encode thread for every dequeue.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public YKMVideoMediaCodecEnd(){
        mNativeMediaCodecHandle = YKMediaFilterEngineJNI.nativeCreatePlugin("YKMPluginVideoMediaCodecEnd");
        if(mNativeMediaCodecHandle == 0)
            mErrorCode |= 2;
    }

    @Override
    public YKMPlugin getNativeMediaCodecPlugin() {
        return new YKMPlugin(mNativeMediaCodecHandle);
    }

    @Override
    public void setEncoderConfiguration(YKMFEVideoConfiguration configuration) {
        // The configuration is only stored here and takes effect at the next startEncode.
        mConfiguration = configuration;
    }

    @Override
    public synchronized void startEncode() {
        mState = 2;
        try{
            // A null codec sets error bit 8 and copies the helper's message; the method returns
            // without throwing and without starting the thread.
            mMediaCodec=YKMFEVideoMediaCodec.getVideoMediaCodec(mConfiguration);
            if (mMediaCodec==null){
                mErrorCode |= 8;
                mEncoderErrorMsg = YKMFEVideoMediaCodec.VideoMediaCodecErrorMsg;
                return;
            }
            // Create the input surface and hand it to the output plugin.
            mCodecSurface=mMediaCodec.createInputSurface();
            // The plugin now renders into the codec's input surface, so encoding is driven by what
            // the plugin draws.
            Object[] displayArgs = {mCodecSurface};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setDisplay", displayArgs);
            // Both dimensions are rounded up to a multiple of 16 before being sent to the plugin.
            Object[] sizeArgs = {getVideoSize(mConfiguration.width), getVideoSize(mConfiguration.height)};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "onSizeChanged", sizeArgs);
            // The codec starts before the thread, which begins dequeuing as soon as it runs.
            mMediaCodec.start();
            mEncodeThread=new EncodeThread();
            mEncodeThread.start();
        } catch(Exception e){
            //*IllegalStateException can be thrown
            //*IllegalArgumentException can be thrown
            mErrorCode |= 0x10;
            // Any failure sets bit 0x10 and keeps the message, then tears down what was built
            // before rethrowing.
            mEncoderErrorMsg=e.toString();
            // Detach the surface from the plugin, since stopEncode skips this without a codec.
            if (mCodecSurface != null) {
                YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setDisplay", null);
            }
            // Releasing the codec and nulling the field lets stopEncode skip codec teardown.
            if (mMediaCodec!=null) {
                mMediaCodec.release();
                mMediaCodec=null;
            }
            throw e;
        }
    }

    @Override
    public synchronized void stopEncode() {
        mState = 4;
        if(mMediaCodec!=null){
            // The display is detached before end of stream so the plugin stops drawing into a
            // surface about to go away.
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "setDisplay", null);
            // Signal end of stream, wait for the encode thread, then stop and release the codec.
            try {
                //*IllegalStateException can be thrown
                mMediaCodec.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                // A failed end-of-stream signal sets bit 0x20 but does not stop the teardown that
                // follows.
                mErrorCode |= 0x20;
                mEncoderErrorMsg = e.toString();
                e.printStackTrace();
            }
            try {
                // The encode thread leaves its loop only after it dequeues a buffer flagged as end
                // of stream.
                mEncodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                //*IllegalStateException can be thrown
                mMediaCodec.stop();
            } catch (IllegalStateException e){
                // A failed stop sets bit 0x40; release still runs afterwards.
                mErrorCode |= 0x40;
                mEncoderErrorMsg = e.toString();
                e.printStackTrace();
            }
            mMediaCodec.release();
            mMediaCodec=null;
        }
        // The surface is released only after the codec is gone.
        if (mCodecSurface != null) {
            mCodecSurface.release();
            mCodecSurface = null;
        }
    }

    @Override
    public void pauseEncode() {
        mState = 5;
        if(mNativeMediaCodecHandle!=0){
            Object[] args = {true};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "pauseRender", args);
        }
    }

    @Override
    public void resumeEncode() {
        mState = 6;
        if(mNativeMediaCodecHandle!=0){
            Object[] args = {false};
            YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "pauseRender", args);
        }
    }

    @Override
    @TargetApi(19)
    public boolean setEncoderBps(int kbps) {
        // Returns false when no codec is running or when setParameters throws, which also sets bit
        // 0x80.
        boolean ok=false;
        if(mMediaCodec!=null){
            Bundle params = new Bundle();
            // Converted from kbps to bits per second, e.g. 800 becomes 800000.
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, kbps*1000);
            try{
                mMediaCodec.setParameters(params);
                ok=true;
            }catch(Exception e){
                mErrorCode |= 0x80;
                e.printStackTrace();
            }
        }
        return ok;
    }

    @Override
    public int getVideoEncodeOutputFps() {
        // Written by the encode thread once per window of roughly one second.
        return mVideoEncodeOutputFps;
    }

    @Override
    public int getVideoEncodeOutputBps() {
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
     * Runs until end of stream, pulling encoded buffers from the codec and counting them for the
     * output statistics.
     */
    private class EncodeThread  extends Thread{
        @Override
        public void run() {
            // The array is read at thread start and again when the codec reports new output
            // buffers, and dequeued indexes point into it.
            ByteBuffer[] outputBuffers = mMediaCodec.getOutputBuffers();
            while(true){
                // Set on each pass, so while the loop runs the state reads 3 even after a pause or
                // resume call.
                mState = 3;
                // Waits up to 12000 microseconds (12 ms) for an output buffer.
                int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 12000);
                mLastDequeueIndex = index;
                if( index >= 0){
                    // The index points into the array last fetched, which is why that array must
                    // be refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
                    ByteBuffer buffer = outputBuffers[index];
                    // Hand the encoded buffer to the output plugin.
                    Object[] bufferArgs = {buffer, mBufferInfo, mBufferInfo.presentationTimeUs};
                    YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "onVideoEncodeBuffer", bufferArgs);
                    // The buffer goes back to the codec only after the plugin call has returned.
                    mMediaCodec.releaseOutputBuffer(index, false);
                    // Once at least 1000 ms have passed, the window closes. For example, 30
                    // buffers totalling 150000 bytes over 1000 ms give fps 30 and bps
                    // 150000*8*1000/1000 = 1200000.
                    if( System.currentTimeMillis() - mLastCalcSysTime >= 1000){
                        mVideoEncodeOutputFps = mVideoEncodeOutputCount;
                        mVideoEncodeOutputBps = (int) (mVideoEncodeOutputTotalBitrate*8*1000/(System.currentTimeMillis()-mLastCalcSysTime));
                        mLastCalcSysTime = System.currentTimeMillis();
                        mVideoEncodeOutputCount = 0;
                        mVideoEncodeOutputTotalBitrate = 0;
                    }
                    // Counting after the reset means the current buffer opens the new window.
                    mVideoEncodeOutputCount++;
                    mLoopCount++;
                    mVideoEncodeOutputTotalBitrate += mBufferInfo.size;
                    // An end-of-stream buffer sets bit 4 and ends the thread, which lets
                    // stopEncode's join return.
                    if((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
                        mErrorCode |= 4;
                        break;
                    }
                } else if( index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                    //Add the meta data to output plugin.
                    MediaFormat metaData = mMediaCodec.getOutputFormat();
                    Object[] formatArgs = {metaData, System.currentTimeMillis()};
                    YKMediaFilterEngineJNI.nativeCallInternalMethod(mNativeMediaCodecHandle, "onVideoFormatChange", formatArgs);
                    // Format changes also advance the loop count, so it is not a pure buffer
                    // count.
                    mLoopCount++;
                } else if( index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
                    outputBuffers = mMediaCodec.getOutputBuffers();
                } else {
                    // This branch covers INFO_TRY_AGAIN_LATER and any other negative code; it
                    // sleeps 1 ms before polling again.
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Rounds up to a multiple of 16, e.g. 1080 becomes 1088.
     */
    private static int getVideoSize(int x) {
		/*音视频编码要求视频宽高为16的倍数*/
        return 16 * (int) Math.ceil(x / 16.0);
    }

}
