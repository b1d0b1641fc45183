/*
 * Callbacks from the input text watcher for line-count and text changes.
 */
package com.youku.messagecenter.chat.input.view;

public interface IInputEditTextListener {
    void onLineChanged(int lineCount);
    void onTextChanged(String text);
}
