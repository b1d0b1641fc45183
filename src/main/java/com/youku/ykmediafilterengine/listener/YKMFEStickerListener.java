/*
 * Callbacks for a named sticker that will play, did play, or failed with code.
 */
package com.youku.ykmediafilterengine.listener;

public interface YKMFEStickerListener {
    void onStickerWillPlay(String stickerName);
    void onStickerDidPlay(String stickerName);
    void onStickerPlayError(String stickerName, int errorCode);
}
