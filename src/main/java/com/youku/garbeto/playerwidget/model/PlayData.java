/*
 * Plain serializable holder for a resolved play URL with its report URL, wall format and two
 * flags; clear resets all five fields to their defaults so the object can be reused.
 */
package com.youku.garbeto.playerwidget.model;

import java.io.Serializable;

/**
 * 保存播放URL及相关参数
 */
public class PlayData implements Serializable {

    public boolean isRtp;
    public boolean isValid;
    public String reportUrl;
    public String playUrl;
    public String wallFormat;

    public PlayData () {

    }

    /**
     * 清空
     */
    public void clear () {
        isRtp = false;
        isValid = false;
        reportUrl = null;
        playUrl = null;
        wallFormat = null;
    }

}
