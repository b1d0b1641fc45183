/*
 * Converts RTC engine values into this library's types. Video tracks map to Track, and source
 * types or labels map to "camera", "screen", or an empty string when nothing matches.
 */
package com.youku.live.dago.widgetlib.foundation.helper;

import android.support.annotation.Nullable;

import com.youku.live.dago.widgetlib.foundation.bean.Track;
import com.youku.rtc.YoukuRTCEngine;

public class Transformer {
    /**
     * Returns null for a null input or for a track constant not in the switch. Each listed
     * constant maps to the Track with the same suffix.
     */
    @Nullable
    public static Track transformTrack(YoukuRTCEngine.AliRtcVideoTrack aliRtcVideoTrack){
        Track track = null;
        if(aliRtcVideoTrack != null){
            switch (aliRtcVideoTrack){
                case AliRtcVideoTrackNo:
                    track = Track.TrackNo;
                    break;
                case AliRtcVideoTrackCamera:
                    track = Track.TrackCamera;
                    break;
                case AliRtcVideoTrackScreen:
                    track = Track.TrackScreen;
                    break;
                case AliRtcVideoTrackBoth:
                    track = Track.TrackBoth;
                    break;
                case AliRtcVideoTrackNoCamera:
                    track = Track.TrackNoCamera;
                    break;
                case AliRtcVideoTrackNoScreen:
                    track = Track.TrackNoScreen;
                    break;
            }
        }

        return track;
    }

    /**
     * sourceType must be non-null, because switching on a null enum throws. Both large and small
     * camera sources collapse to "camera", and any other type gives "".
     */
    public static String convertSource(YoukuRTCEngine.AliVideoSourceType sourceType){
        String result = "";

        switch (sourceType){
            case AliRTCSdk_Videosource_Camera_Large_Type:
            case AliRTCSdk_Videosource_Camera_Small_Type:
                result = "camera";
                break;
            case AliRTCSdk_Videosource_ScreenShare_Type:
                result = "screen";
                break;
        }

        return result;
    }

    /**
     * Matching ignores case and camera is checked first, so a label such as "Screen_Camera" yields
     * "camera". lable must be non-null.
     */
    public static String convertLabel(String lable){
        String result = "";
        if(lable.toLowerCase().contains("camera")){
            result = "camera";
        }
        else if(lable.toLowerCase().contains("screen")){
            result = "screen";
        }

        return result;
    }
}
