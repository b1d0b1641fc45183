/*
 * Receives each event the audio manager emits, one AudioEvent per call.
 */
package com.youku.yktalk.sdk.business.interact;

public interface IAudioListener {
    void onCallBack(AudioEvent event);
}
