package com.youku.data;

/**
 * One reminder entry of the app-init config: which switch it sets (field), its content, and
 * where a tap leads.
 */
public class PlayTipDTO {
    public String field;
    public String title;
    public String reminderContent;
    public String url;
    public String urlType;
    public String jumpType;
}
