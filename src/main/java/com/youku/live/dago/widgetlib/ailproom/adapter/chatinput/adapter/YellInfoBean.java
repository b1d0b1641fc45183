package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter;

import com.youku.live.dago.widgetlib.ailproom.manager.BaseInfoBean;

/**
 * A yell (cheer) picture of the chat: its id, picture URL, the tag typed as "[tag]" to send it,
 * and its size in dp.
 */
public class YellInfoBean extends BaseInfoBean {
    public String id;
    public String url;
    public String tag;
    public int w = 30;
    public int h = 30;
}
