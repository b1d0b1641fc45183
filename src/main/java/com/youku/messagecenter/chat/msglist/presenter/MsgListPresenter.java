/*
 * Sits between a chat session and its message-list view. The constructor builds the view over the
 * given layout and registers itself on the session. Scroll and lookup calls are forwarded to that
 * view. Touch-up and keyboard hiding go to an input-panel presenter that is supplied later through
 * setChatInputPanelView, and these calls are dropped until then.
 */
package com.youku.messagecenter.chat.msglist.presenter;

import android.content.Context;
import android.view.View;

import com.youku.messagecenter.chat.input.presenter.IChatInputPanelPresenter;
import com.youku.messagecenter.chat.msglist.view.IMsgListView;
import com.youku.messagecenter.chat.msglist.view.MsgListView;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.chat.vo.SessionBase;
import com.youku.messagecenter.holder.BaseMessageItemHolder;

public class MsgListPresenter implements IMsgListPresenter {
    private Context mContext;
    private SessionBase mSession;
    private IMsgListView msgListView;
    private IChatInputPanelPresenter chatInputPanelPresenter; //用来收起键盘

    public MsgListPresenter(Context context, SessionBase session, View renderView) {
        this.mContext = context;
        this.mSession = session;
        // The view is built with this presenter and reads the session back through getSession, so
        // mSession must be set before this line.
        this.msgListView = new MsgListView(mContext, this, renderView);

        mSession.setMsgListPresenter(this);
    }

    public SessionBase getSession() {
        return this.mSession;
    }

    @Override
    public void scrollToBottom(boolean isAll, ScrollBottomFromType fromType) {
        if (msgListView != null) {
            msgListView.scrollToBottom(isAll, fromType);
        }
    }

    @Override
    public void scrollTo(int position) {
        if (msgListView != null) {
            msgListView.scrollTo(position);
        }
    }

    @Override
    public BaseMessageItemHolder findHolderByPosition(int position) {
        return msgListView != null ? msgListView.findHolderByPosition(position) : null;
    }

    @Override
    public void onMessageRecycleViewTouchUp() {
        // Touch-ups that arrive before an input panel is attached are ignored.
        if (this.chatInputPanelPresenter != null) {
            this.chatInputPanelPresenter.onMsgListViewTouchUp();
        }
    }

    public void setChatInputPanelView(IChatInputPanelPresenter chatInputPanelPresenter) {
        this.chatInputPanelPresenter = chatInputPanelPresenter;
    }

    /**
     * Lets the list side close the keyboard without holding a reference to the input panel itself.
     */
    public void hideSoftKeyBoard() {
        if (this.chatInputPanelPresenter != null) {
            this.chatInputPanelPresenter.hideSoftKeyBoard();
        }
    }
}
