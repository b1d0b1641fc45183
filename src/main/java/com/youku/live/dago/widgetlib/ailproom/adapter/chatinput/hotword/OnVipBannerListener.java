package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword;

/**
 * Told when a viewer who is not a member taps the hotword panel's membership banner (or a hotword).
 */
public interface OnVipBannerListener {
    void onVipBannerClick();
}
