/*
 * Serializable holder of one anchor's profile, set and read directly through public fields with no
 * validation or defaults beyond Java's zero values.
 */
package com.youku.live.dago.model.data;

import java.io.Serializable;

public class LiveInfoGetAnchorInfoDataModel implements Serializable {
    public String avatarUrl;
    public long fansCount;
    public boolean followed;
    public long income;     //人气数
    public String liveId;
    public String nickName;
    public String title;
    @Override
    public String toString() {
        // String fields are wrapped in single quotes but numbers and the boolean are not, so a
        // null string prints as 'null'.
        return "LiveInfoGetAnchorInfoDataModel{" +
                "avatarUrl='" + avatarUrl + '\'' +
                ", fansCount=" + fansCount +
                ", followed=" + followed +
                ", income=" + income +
                ", liveId='" + liveId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
