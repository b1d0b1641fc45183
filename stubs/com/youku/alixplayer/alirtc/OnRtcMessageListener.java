// Stand-in for the player SDK's RTC message callback (outside SDK, not served by any registry).
package com.youku.alixplayer.alirtc;

public interface OnRtcMessageListener {
    void onRtcMessage(int type, Object extra);
}
