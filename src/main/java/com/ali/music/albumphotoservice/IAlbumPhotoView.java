/*
 * Receives mapped album photos, with a flag marking a refresh rather than a plain load.
 */
package com.ali.music.albumphotoservice;

import com.ali.music.multiimageselector.bean.StarImageListVO;

public interface IAlbumPhotoView {
    void onPhotosLoaded(StarImageListVO starImageListVO, boolean refresh);
}
