package com.youku.live.dago.widgetlib.foundation.bean;

/**
 * Which video tracks a link-mic stream carries: none, the camera, the screen, or both; TrackNoCamera
 * and TrackNoScreen say which one to take away.
 */
public enum Track {
    TrackNo,
    TrackCamera,
    TrackScreen,
    TrackBoth,
    TrackNoCamera,
    TrackNoScreen
}
