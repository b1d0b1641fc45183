// Stand-in for the player SDK's player interface (outside SDK, native player, not served by any
// registry): the states it reports and the hooks the RTC interaction engine sets on it.
package com.youku.alixplayer;

import com.youku.alixplayer.alirtc.OnAlixRtcInfoListener;
import com.youku.uplayer.AudioCallback;

public interface IAlixPlayer {
    enum State {
        STATE_IDLE, STATE_INITIALIZED, STATE_PREPARING, STATE_PREPARED, STATE_STARTED, STATE_PAUSED,
        STATE_STOPPED, STATE_RELEASED, STATE_ERROR
    }

    void setAudioCallback(AudioCallback callback);

    void setOnAlixRtcInfo(OnAlixRtcInfoListener listener);

    void setOnAlixRtcData(int msg, Object obj);

    void setDataSource(String url);

    void addOnPlayerStateListener(OnStateChangeListener listener);

    void prepareAsync();

    void start();

    void stop();

    void release();

    /** Playback volume, 0 to 1. */
    void setVolume(float volume);

    float getVolume();
}
