/*
 * Contract for a view that shows the chat action bar's title.
 */
package com.youku.messagecenter.chat.actionbar.view;

public interface IActionBarView {
    void setTitle(String title);
}
