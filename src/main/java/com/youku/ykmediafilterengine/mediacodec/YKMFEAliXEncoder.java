/*
 * Java side of a native encoder: each public *J method forwards directly to a native method. initJ
 * gives native code the settings map and a weak reference to this object. Native code later passes
 * that reference back to the static postEventFromNative to deliver encoded data or an output
 * format to the listener, and to getNativeHandle to read mNativeContext. Because the reference is
 * weak, the Java object can be collected while native code still holds it; later events are then
 * dropped.
 */
package com.youku.ykmediafilterengine.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class YKMFEAliXEncoder {
    private static final String TAG = YKMFEAliXEncoder.class.getSimpleName();

    public static final int ENCODER_OPTION_START = -1;

    //value
    public static final int ENCODER_OPTION_FRAME_RATE = 0;
    public static final int ENCODER_OPTION_BITRATE = 1;
    public static final int ENCODER_OPTION_MAX_BITRATE = 2;

    //object
    public static final int ENCODER_OPTION_NATIVE_WINDOW = 3;

    //control
    public static final int ENCODER_OPTION_GET_STATISTIC_DATA = 4;

    //Encode type
    public static final int ENCODER_TYPE_VIDEO = 0;
    public static final int ENCODER_TYPE_AUDIO = 1;

    //Msg id
    public static final int MSG_ENCODE_START = 100;
    public static final int MSG_ENCODE_OUTFORMAT = 101;
    public static final int MSG_ENCODE_DATA = 102;

    private OnAliXEncodeListener mOnEncodeListener;

    private long mNativeContext; // accessed by jni for setting up context

    public long getNativeContext() {
        return mNativeContext;
    }

    /**
     * Zero is also what getNativeHandle reports once the encoder object is gone.
     */
    public YKMFEAliXEncoder() {
        mNativeContext = 0;
    }

    /**
     * The listener is stored only after native init returns, so any event posted during init finds
     * no listener, is logged and dropped. The native result code is returned unchanged.
     */
    public int initJ(HashMap<String, String> param, OnAliXEncodeListener onEncodeListener) {
        int code = init(param, new WeakReference<YKMFEAliXEncoder>(this));
        mOnEncodeListener = onEncodeListener;
        return code;
    }

    public int startJ() {
        return start();
    }

    public long getOptionJ(int optionID) {
        return getOption(optionID);
    }

    public Surface getSurfaceJ() {
        return getSurface();
    }

    public int encodeJ(int encoderType, long timeUs, byte[] uData, int fillLen) {
        // Only the main buffer is passed; both extra buffers go to native code as null with length
        // 0.
        return encode(encoderType, timeUs, uData, fillLen, null, 0, null, 0);
    }

    public void stopJ() {
        stop();
    }

    public void releaseJ() {
        release();
    }

    public OnAliXEncodeListener getOnEncodeListener() {
        return mOnEncodeListener;
    }

    /**
     * Only data and format messages reach the listener; any other what value, including
     * MSG_ENCODE_START, falls through the switch and is ignored.
     */
    private static void postEventFromNative(Object weak_this,
                                            int what, int arg1, int arg2, byte[] obj, Object info) {

        if (weak_this == null || ((WeakReference) weak_this).get() == null) {
            return;
        }

        YKMFEAliXEncoder transObj = (YKMFEAliXEncoder)((WeakReference) weak_this).get();
        if (transObj.getOnEncodeListener() == null) {
            Log.e(TAG,"No OnAliXEncodeListener obj!");
            return;
        }

        switch (what) {
            case MSG_ENCODE_DATA: {
                MediaCodec.BufferInfo outInfo = (MediaCodec.BufferInfo)info;
                int oriLen = obj.length;
                // Copies the native bytes into a new heap buffer, then narrows it to the valid
                // region. For a 1000-byte array with offset 16 and size 900, the listener sees 900
                // remaining bytes starting at index 16.
                ByteBuffer binfo = ByteBuffer.allocate(oriLen);
                binfo.put(obj);
                ((Buffer) binfo).position(outInfo.offset);
                ((Buffer) binfo).limit(outInfo.offset + outInfo.size);

                transObj.getOnEncodeListener().onEncodeData(binfo, outInfo);
                break;
            }
            case MSG_ENCODE_OUTFORMAT: {
                MediaFormat format = (MediaFormat)info;
                transObj.getOnEncodeListener().onEncodeFormatChange(format);
                break;
            }
        }
    }

    /**
     * Returns 0 when the reference or its target is null, otherwise the stored native context.
     */
    private static long getNativeHandle(Object weak_this) {
        if (weak_this == null || ((WeakReference) weak_this).get() == null) {
            return 0;
        }

        YKMFEAliXEncoder transObj = (YKMFEAliXEncoder)((WeakReference) weak_this).get();
        return transObj.getNativeContext();
    }

    public interface OnAliXEncodeListener {
        void onEncodeFormatChange(MediaFormat format);

        void onEncodeData(ByteBuffer binfo,MediaCodec.BufferInfo outInfo);

    }

    // param is the encoder settings map, weak_this a WeakReference to this encoder
    private native int init(Object param, Object weak_this);
    private native int start();
    private native long getOption(int optionID);
    private native Surface getSurface();
    private native int encode(int encoderType, long timeUs, byte[] uData, int fillLen, byte[] uExtra1, int fillLen1, byte[] uExtra2, int fillLen2);
    private native void stop();
    private native void release();
}
