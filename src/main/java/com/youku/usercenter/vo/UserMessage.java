package com.youku.usercenter.vo;

/**
 * A message of the user's message box as stored locally: its id, whether it was read, and its JSON.
 */
public class UserMessage {
    public String msgid;
    public boolean isRead;
    public String jsonStr;
}
