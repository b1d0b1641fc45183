/*
 * Links the chat input panel view to the chat session and to the message list. The view calls back
 * here to send text or images, which go on to the session, and to scroll the list to the bottom.
 * The view is built in the constructor with this presenter passed in. The message list presenter
 * arrives later through a setter, and scroll requests are dropped until it is set.
 */
package com.youku.messagecenter.chat.input.presenter;

import android.content.Context;
import android.view.View;

import com.youku.messagecenter.chat.input.view.ChatInputPanelView;
import com.youku.messagecenter.chat.input.view.IChatInputPanelView;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.msglist.presenter.IMsgListPresenter;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.chat.vo.SessionBase;
import com.youku.messagecenter.util.ChatUtil;

import java.util.ArrayList;

public class ChatInputPanelPresenter implements IChatInputPanelPresenter {
    private Context mContext;
    private IChatInputPanelView mChatInputPanelView;
    private SessionBase mSession;
    private IMsgListPresenter msgListPresenter;

    public ChatInputPanelPresenter(Context context, SessionBase sessionBase, View renderView){
        this.mContext = context;
        this.mSession = sessionBase;
        this.mChatInputPanelView = new ChatInputPanelView(context, this, renderView);
    }
    /**
     * The view has already rejected empty, blank and over-long text before calling this. Nothing
     * is sent when no session was supplied.
     */
    public void sendText(String text){
        if(mSession != null){
            mSession.sendTextMsg(text);
        }
    }
    /**
     * A null or empty uri list, or a missing session, sends nothing.
     */
    public void sendImage(ArrayList<String> localImageUris) {
        if(!ChatUtil.isCollectEmpty(localImageUris) && mSession != null){
            mSession.sendImage(localImageUris);
        }
    }

    public void setMsgListPresenter(IMsgListPresenter msgListPresenter){
        this.msgListPresenter = msgListPresenter;
    }

    /**
     * Every scroll from the input panel is tagged with ShowInput as its source.
     */
    public void scrollToBottom() {
        if(msgListPresenter != null){
            msgListPresenter.scrollToBottom(true, ScrollBottomFromType.ShowInput);
        }
    }

    public void hideSoftKeyBoard(){
        mChatInputPanelView.hideSoftKeyBoard();
    }

    public void destroy(){
        if(mChatInputPanelView != null){
            mChatInputPanelView.destroy();
        }

    }

    @Override
    public void setChatFragemntListener(IChatFragmentListener chatFragemntListener) {
        if(mChatInputPanelView != null){
            mChatInputPanelView.setChatFragemntListener(chatFragemntListener);
        }
    }

    @Override
    public void onMsgListViewTouchUp() {
        if(mChatInputPanelView != null){
            mChatInputPanelView.onMsgListViewTouchUp();
        }
    }
}
