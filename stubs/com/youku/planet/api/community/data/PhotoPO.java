// Stand-in for com.youku.planet.api.community.data.PhotoPO (planet community API): one album photo
package com.youku.planet.api.community.data;

import com.alibaba.fastjson.annotation.JSONField;

public class PhotoPO {
    @JSONField(name = "photoId")
    public String mPhotoId;
    @JSONField(name = "albumId")
    public String mAlbumId;
    @JSONField(name = "url")
    public String mUrl;
    @JSONField(name = "likeCount")
    public long mLikeCount;
    @JSONField(name = "liked")
    public boolean mLiked;
    @JSONField(name = "deletable")
    public boolean mDeletable;
}
