package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;

public class MediaLiveEntityDTO implements Serializable {
    public Long liveId;
    // 视频id
    public Long videoId;
    // 视频code
    public String videoCode;
    // 流id
    public Long scgId;
    // playUrl
    public String playUrl;
    // 封面
    public String imgUrl;
    // title
    public String title;
    //直播状态
    public Integer liveStatus;
    //stage id
    public Long screenId;
    //show id
    public Long showId;

    public Integer isLive;
    public Long startTime;
}
