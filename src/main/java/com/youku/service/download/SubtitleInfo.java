package com.youku.service.download;

import java.io.Serializable;

/**
 * One subtitle of a downloaded video: its language and file.
 */
public class SubtitleInfo implements Serializable {
    public String lang;
    public String url;
    public String savePath;
}
