/*
 * Names the three orientations that a player can be set to.
 */
package com.youku.laifeng.sdk.playerwidget.constant;

/**
 * 播放器方向
 */

public enum Orientation {
    LANDSCAPE,
    PORTRAIT,
    FULLVIEW
}
