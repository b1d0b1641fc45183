/*
 * Declares the control surface for an interactive call: library readiness, joining and leaving a
 * channel, and call state. It also declares the Protocol callbacks for errors, remote video, audio
 * volume and view updates.
 */
package com.youku.live.dago.widgetlib.foundation.proxy;

import android.support.annotation.Nullable;
import android.view.View;

import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.live.dago.widgetlib.foundation.bean.VideoStreamInfo;

import java.util.List;

public interface IInteractPlayerProxy extends ContactProtocol {

    /**
     * Several parameters here are marked nullable, so implementations must handle a null name,
     * track, volume list or view.
     */
    interface Protocol {
        void onError(int errorCode, int serviceCode);

        void onJoinChannelSuccess();

        void onRemoteVideoStats(VideoStreamInfo videoStreamInfo);

        void onRemoteFirstVideoFrameDrawn(@Nullable String name, @Nullable Track track);

        void onAudioVolume(@Nullable List<AudioVolume> userInfos, int totalVolume);

        void onBye();

        void onPerformanceLow();

        void onViewUpdate(@Nullable String anchorId, @Nullable View view, @Nullable Track track);
    }

    /**
     * 加载so成功
     */
    boolean isSoReady();

    /**
     * 加入频道
     */
    boolean joinChannel(Qualification qualification);

    boolean isInCall();
    /**
     * 离开频道并放下电话
     */
    void leaveChannel();
}
