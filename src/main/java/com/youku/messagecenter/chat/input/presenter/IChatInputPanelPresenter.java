/*
 * Operations the chat screen invokes on the input panel; the panel view implements them too,
 * through IChatInputPanelView.
 */
package com.youku.messagecenter.chat.input.presenter;

import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;

public interface IChatInputPanelPresenter {

    void hideSoftKeyBoard();

    void destroy();

    void setChatFragemntListener(IChatFragmentListener chatFragemntListener);

    void onMsgListViewTouchUp();
}
