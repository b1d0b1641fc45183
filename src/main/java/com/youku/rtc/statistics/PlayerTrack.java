/*
 * Owns the current Track for a playback session: onPlay ends any previous session and starts a new
 * one, onStop closes loading and ends the session, and onError reports through the current Track,
 * creating one if none exists yet. The channel id set here becomes the "vid" field of error
 * reports.
 */
package com.youku.rtc.statistics;

import android.os.Message;
import android.util.Log;

import java.util.Map;

public class PlayerTrack {
    public static final String TAG = "PlayerTrack";
    private Track mTrack;
    private String mChannelId;

    public void onPlay(String source, Map<String, String> params){
        // A Track is replaced only here, so the previous session is closed before its reference is
        // lost.
        if(mTrack != null) {
            mTrack.onVVEnd();
        }
        mTrack = new Track();

        mTrack.setUrl(source);
        mTrack.setParams(params);
        mTrack.onVVBegin();
    }

    public void onStop() {
        if (mTrack != null) {
            // Closing any open loading period first lets its duration be recorded before the
            // session end is sent. mTrack is not cleared afterwards, so a later onPlay calls
            // onVVEnd again, which Track ignores once already sent.
            mTrack.onEndLoading("release");
            mTrack.onVVEnd();
        }
    }

    public void onMsg(Message message, long time) {
        int what = message.what;
        int playbackBufferedStartTime = message.arg1;
        int playbackBufferedEndTime = message.arg2;
        Object obj = message.obj;
    }

    public void onError(Message message) {
        Log.d(TAG, "onError");
        int what = message.what;
        // arg1 carries the error code and arg2 the tag that ErrorTrack maps to a player source.
        int errCode = message.arg1;
        int errTag = message.arg2;

        if (mTrack == null) {
            mTrack = new Track();
        }

        if (mTrack != null) {
            mTrack.onError(errCode, mChannelId, errTag);
        }
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }
}
