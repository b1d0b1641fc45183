package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword;

/**
 * One hotword of the chat input: its content (the text or picture address shown) and whether it
 * is the picked one.
 */
public class HotwordLabel {
    public String content;
    public boolean isChecked;
}
