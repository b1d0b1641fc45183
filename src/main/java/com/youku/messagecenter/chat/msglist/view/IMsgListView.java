/*
 * Marks the message-list view as taking the same calls as its presenter.
 */
package com.youku.messagecenter.chat.msglist.view;

import com.youku.messagecenter.chat.msglist.presenter.IMsgListPresenter;

public interface IMsgListView extends IMsgListPresenter {

}
