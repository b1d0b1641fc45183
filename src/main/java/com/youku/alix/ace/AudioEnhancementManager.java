/*
 * Keeps one shared audio enhancer that links a playback stream with a recording stream. Callers
 * report when recording and playback start and end. The AudioEnhancement instance is created only
 * once both are active, and is released only once both have stopped. While both are active, played
 * bytes go in through fillinNoiseData and recorded bytes come back through process; otherwise
 * recorded bytes are returned as a plain copy. Each use of the enhancer holds this object's
 * monitor, so creating, using and releasing it never overlap.
 */
package com.youku.alix.ace;

import android.content.Context;
import android.os.Environment;

import com.youku.audio_enhancement.AudioEnhancement;

import java.io.File;

public class AudioEnhancementManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AudioEnhancementManager mAudioEnhancementManager = null;
    private Context mContext;
    private AudioEnhancement mAudioEnhancement;
    /**
     * Volatile because the notify methods write these flags without the lock, while the
     * synchronized checks read them.
     */
    private volatile boolean mIsRecording = false;
    private volatile boolean mIsPlaying = false;

    private AudioEnhancementManager(Context context) {
        mContext = context;
    }

    /**
     * Only the context from the first call is stored; the context argument of any later call is
     * ignored.
     */
    public static AudioEnhancementManager getInstance(Context context) {
        if (mAudioEnhancementManager == null) {
            synchronized (AudioEnhancementManager.class) {
                if (mAudioEnhancementManager == null) {
                    mAudioEnhancementManager = new AudioEnhancementManager(context);
                }
            }
        }

        return mAudioEnhancementManager;
    }

    public void notifyRecordStart() {
        mIsRecording = true;
        checkInstanceConstruction();
    }

    /**
     * Release needs both flags clear: recording start, play start, then recording end keeps the
     * enhancer, though data calls bypass it until recording starts again.
     */
    public void notifyRecordEnd() {
        mIsRecording = false;
        checkInstanceDestruction();
    }

    public void notifyPlayStart() {
        mIsPlaying = true;
        checkInstanceConstruction();
    }

    public void notifyPlayEnd() {
        mIsPlaying = false;
        checkInstanceDestruction();
    }

    /**
     * Only feeds the enhancer while both streams are active; otherwise the played bytes are
     * dropped here.
     */
    public void notifyPlayData(byte[] data, int size) {
        synchronized (this) {
            if (mIsRecording && mIsPlaying && mAudioEnhancement != null) {
                mAudioEnhancement.fillinNoiseData(data, size);
            }
        }
    }

    /**
     * The pass-through path returns a new array of exactly size bytes, so size must not exceed
     * data.length.
     */
    public byte[] getRecordData(byte[] data, int size) {
        synchronized (this) {
            byte[] outdata;
            if (mIsRecording && mIsPlaying && mAudioEnhancement != null) {
                outdata = mAudioEnhancement.process(data, size);
            } else {
                outdata = new byte[size];
                System.arraycopy(data, 0, outdata, 0, size);
            }
            return outdata;
        }
    }

    private void checkInstanceDestruction() {
        synchronized (this) {
            if (!mIsRecording && !mIsPlaying) {
                if (mAudioEnhancement != null) {
                    mAudioEnhancement.deinit();
                    mAudioEnhancement = null;
                }
            }
        }
    }

    /**
     * Creation is skipped if an enhancer already exists, so repeated start notifications build
     * only one.
     */
    private void checkInstanceConstruction() {
        synchronized (this) {
            if (mIsRecording && mIsPlaying && mAudioEnhancement == null) {
                String dump_far = null;
                String dump_near = null;
                String dump_out = null;
                // When external storage is not mounted the three dump paths stay null and are
                // passed as null.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    dump_far = new File(Environment.getExternalStorageDirectory(), "far_dump_data.pcm").getAbsolutePath();
                    dump_near = new File(Environment.getExternalStorageDirectory(), "near_dump_data.pcm").getAbsolutePath();
                    dump_out = new File(Environment.getExternalStorageDirectory(), "out_dump_data.pcm").getAbsolutePath();
                }
                mAudioEnhancement = new AudioEnhancement(mContext, 2, 16000, 48000, dump_far, dump_near, dump_out);
            }
        }
    }
}
