// Stand-in for the player SDK's RTC info callback (outside SDK, not served by any registry).
package com.youku.alixplayer.alirtc;

public interface OnAlixRtcInfoListener {
    void onRtcInfo(int msg, Object obj);
}
