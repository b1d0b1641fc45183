package com.youku.laifeng.livebase.listener;

/**
 * Why a live push failed to start.
 */
public enum StartError {
    STATE_ERROR, CAMERA_ERROR, AUDIO_ERROR, AUDIO_AEC_ERROR, SDK_VERSION_ERROR, CONNECT_ERROR
}
