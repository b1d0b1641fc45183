/*
 * Callbacks a chat screen gets when the account or blacklist state changes.
 */
package com.youku.messagecenter.chat.interfaces;

public interface IChatActivityListener {

    void onAccountChanged();

    void onBlacklistChange(boolean showInputView ,boolean isBlackFromMe,boolean isBlackFromOther);
}
