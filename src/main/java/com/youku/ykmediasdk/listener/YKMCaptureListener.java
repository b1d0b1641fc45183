package com.youku.ykmediasdk.listener;

/**
 * States of capture and streaming; onError gets the capture error code.
 */
public interface YKMCaptureListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onFirstAudio();

    void onFirstVideo();

    void onAudioFormat();

    void onVideoFormat();

    void onError(int error);
}
