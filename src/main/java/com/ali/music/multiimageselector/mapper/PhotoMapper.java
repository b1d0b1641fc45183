/*
 * Copies one album photo page from the server's PhotoListPO into a StarImageListVO for the
 * preview, field by field.
 */
package com.ali.music.multiimageselector.mapper;

import com.ali.music.multiimageselector.bean.StarImageListVO;
import com.ali.music.multiimageselector.bean.StarImageVO;
import com.youku.planet.api.community.data.PhotoListPO;
import com.youku.planet.api.community.data.PhotoPO;

/**
 * Turns the album photo page of the server into what the preview shows.
 */
public class PhotoMapper {
    public static StarImageListVO transform(PhotoListPO po) {
        StarImageListVO vo = new StarImageListVO();
        // A null page gives an empty list with count 0, never null.
        if (po == null) {
            return vo;
        }
        // mCount is the album's total from the server, not the size of this page. Null photo
        // entries are skipped, so mList can be shorter than the page.
        vo.mCount = po.mTotalCount;
        if (po.mPhotos != null) {
            for (PhotoPO photo : po.mPhotos) {
                if (photo == null) {
                    continue;
                }
                StarImageVO image = new StarImageVO();
                image.mPhotoId = photo.mPhotoId;
                image.mAlbumId = photo.mAlbumId;
                image.mUrl = photo.mUrl;
                image.mLikeCount = photo.mLikeCount;
                image.mLiked = photo.mLiked;
                image.mDeletable = photo.mDeletable;
                vo.mList.add(image);
            }
        }
        return vo;
    }
}
