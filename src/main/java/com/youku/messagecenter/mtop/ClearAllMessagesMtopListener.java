package com.youku.messagecenter.mtop;

/**
 * Hears whether the messages of an account were cleared.
 */
public interface ClearAllMessagesMtopListener {
    void clearMessagesSuccess();

    void clearMessagesFailure();
}
