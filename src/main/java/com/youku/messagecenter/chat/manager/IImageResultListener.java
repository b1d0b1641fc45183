/*
 * Callback that receives image paths picked from the album, or the file name from the camera.
 */
package com.youku.messagecenter.chat.manager;

import java.util.ArrayList;

public interface IImageResultListener {
    void onAlbumResult(ArrayList<String> imagelist );
    void onCameraResult(String filenName);
}
