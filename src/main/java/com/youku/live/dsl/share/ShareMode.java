/*
 * Enumerates two sharing modes, each carrying a fixed integer code that getShareMode returns.
 */
package com.youku.live.dsl.share;

public enum ShareMode {
    /**
     * Codes are set explicitly here, banner 0 and image 1, so reordering the constants does not
     * change them.
     */
    SHARE_MODE_BANNER(0),
    SHARE_MODE_IMAGE(1);

    private final int m_ShareMode;

    private ShareMode(int mode) {
        this.m_ShareMode = mode;
    }

    public int getShareMode() {
        return this.m_ShareMode;
    }
}
