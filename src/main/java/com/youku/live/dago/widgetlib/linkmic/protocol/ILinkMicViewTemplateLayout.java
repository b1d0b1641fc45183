/*
 * Shared contract for applying a list of MicSite playback positions and a template layout given as
 * a string.
 */
package com.youku.live.dago.widgetlib.linkmic.protocol;

import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;

import java.util.List;

public interface ILinkMicViewTemplateLayout {
    void updateRTCPlaybackInfo(List<MicSite> playbackPositionList);

    void updateRtcTemplateLayout(String templateString);
}
