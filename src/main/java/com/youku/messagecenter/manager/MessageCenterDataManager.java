package com.youku.messagecenter.manager;

/**
 * The message center's shared data holder (MessageCenterManager's "user data manager"); the code
 * makes it and hands it out, and reads nothing of it yet.
 */
public class MessageCenterDataManager {
}
