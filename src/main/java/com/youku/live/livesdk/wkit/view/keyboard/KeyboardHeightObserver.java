package com.youku.live.livesdk.wkit.view.keyboard;

/**
 * Told the soft keyboard's height (0 when hidden) and the screen orientation when either changes.
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
