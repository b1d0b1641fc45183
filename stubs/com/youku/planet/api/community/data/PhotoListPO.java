// Stand-in for com.youku.planet.api.community.data.PhotoListPO (planet community API): one page of an album's photos
package com.youku.planet.api.community.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PhotoListPO {
    @JSONField(name = "photos")
    public List<PhotoPO> mPhotos;
    @JSONField(name = "totalCount")
    public int mTotalCount;
}
