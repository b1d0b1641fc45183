/*
 * Contract for updating the RTC playback layout, either from a layout string or from a list of
 * MicSite entries.
 */
package com.youku.live.dago.widgetlib.mic.protocol;

import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;

import java.util.List;

public interface LayoutProtocol {

    /**
     * 更新布局
     */
    void updateRTCPlaybackLayout(String publicLayout);


    /**
     * 使用约定参数
     */
    void updateRTCPlaybackInfo(List<MicSite> micSites);

}
