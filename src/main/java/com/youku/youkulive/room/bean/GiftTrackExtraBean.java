/*
 * Gift tracking bean extended with a resource id, URL, format and popularity.
 */
package com.youku.youkulive.room.bean;

import com.youku.live.interactive.gift.bean.GiftTrackBean;

public class GiftTrackExtraBean extends GiftTrackBean {
    public long resId;
    public String url;
    public String format;
    public long popularity;
}
