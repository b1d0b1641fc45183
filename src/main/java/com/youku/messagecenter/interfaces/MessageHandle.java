package com.youku.messagecenter.interfaces;

/**
 * What the message center page asks of one of its tabs (a list that loads, counts unread messages
 * and follows the network and the app's foreground state).
 */
public interface MessageHandle {
    boolean isLoading();

    void readAllMsgTask();

    int getRedNum();

    void checkRedPoint();

    void onReConnect();

    void onConnectWifi();

    void refreshPage();

    void onForeground2Background();
}
