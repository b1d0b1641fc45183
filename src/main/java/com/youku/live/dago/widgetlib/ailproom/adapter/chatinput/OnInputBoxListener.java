package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput;

/**
 * What the chat input's panels hand to the input box's owner.
 */
public interface OnInputBoxListener {
    /** A message to send as it is, e.g. a yell "[tag]". */
    void onSendMessage(String message);
}
