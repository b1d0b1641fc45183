/*
 * Adds access to the input box's text to the panel operations inherited from
 * IChatInputPanelPresenter.
 */
package com.youku.messagecenter.chat.input.view;

import com.youku.messagecenter.chat.input.presenter.IChatInputPanelPresenter;

public interface IChatInputPanelView extends IChatInputPanelPresenter {
    void clearInputEdit();


    void notifyInputEditEmpty();

    String getInputText();
}
