/*
 * Presenter for the popup menu shown on a chat message. It creates its view, registers itself on
 * the session when one exists, and forwards show, recall-result and keyboard calls to that view.
 * Recall and delete are passed to the session by message id. Forward builds a buddy-list deep link
 * that describes the message and navigates to it.
 */
package com.youku.messagecenter.chat.popupwindow.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.chat.popupwindow.view.IMessagePopupWindowView;
import com.youku.messagecenter.chat.popupwindow.view.MessagePopupWindowView;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.SessionBase;
import com.youku.messagecenter.chat.vo.items.ReceiveImageItem;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.utils.ToastUtil;

public class MessagePopupWindowPresenter implements IMessagePopupWindowPresenter {

    private Context mContext;
    private SessionBase mSession;
    private IMessagePopupWindowView messagePopupWindowView;
    public MessagePopupWindowPresenter(Context context, SessionBase session) {
        this.mContext = context;
        this.mSession = session;
        this.messagePopupWindowView = new MessagePopupWindowView(mContext, this);

        if (mSession != null) {
            mSession.setMessagePopupWindowPresenter(this);
        }
    }

    @Override
    public void showPopupWindow(View anchor) {
        if (this.messagePopupWindowView != null) {
            this.messagePopupWindowView.showPopupWindow(anchor);
        }
    }

    @Override
    public void recallResponse(boolean isSuccess) {
        if (this.messagePopupWindowView != null) {
            this.messagePopupWindowView.recallResponse(isSuccess);
        }
    }

    @Override
    public void onSoftKeyboardChange(boolean isShow) {
        if (this.messagePopupWindowView != null) {
            this.messagePopupWindowView.onSoftKeyboardChange(isShow);
        }
    }

    public void recall(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            ToastUtil.showToast(mContext, " msgid = null");
        }
        if (mSession != null) {
            mSession.recallMsg(messageId);
        }
    }


    /**
     * Encodes the message into query parameters of a buddy-list link. The numeric item type is
     * always included, the text only when it is non-empty, and for sent or received images the URL
     * plus width and height.
     */
    public void forward(MsgItemBase msgItemBase) {
        // A null item shows a toast and navigates nowhere.
        if (msgItemBase == null) {
            ToastUtil.showToast(mContext, "转发不能为空");
        } else {
            Uri.Builder builder = Uri.parse("youku://messageBuddyList").buildUpon();
            builder.appendQueryParameter("from", "forward");
            // Sends the numeric value of the item type, not its name.
            builder.appendQueryParameter("msgItemType", String.valueOf(msgItemBase.getMsgItemType().getValue()));
            if (!TextUtils.isEmpty(msgItemBase.getContent())) {
                builder.appendQueryParameter("msgItemContent", msgItemBase.getContent());
            }
            // Received and sent image items carry the same three image fields, each read through
            // its own class.
            if (msgItemBase instanceof ReceiveImageItem) {
                builder.appendQueryParameter("msgItemImage", ((ReceiveImageItem)msgItemBase).getImgUrl());
                builder.appendQueryParameter("msgItemImageWidth", String.valueOf(((ReceiveImageItem)msgItemBase).getWidth()));
                builder.appendQueryParameter("msgItemImageHeight", String.valueOf(((ReceiveImageItem)msgItemBase).getHeight()));
            } else if (msgItemBase instanceof SendImageItem) {
                builder.appendQueryParameter("msgItemImage", ((SendImageItem)msgItemBase).getImgUrl());
                builder.appendQueryParameter("msgItemImageWidth", String.valueOf(((SendImageItem)msgItemBase).getWidth()));
                builder.appendQueryParameter("msgItemImageHeight", String.valueOf(((SendImageItem)msgItemBase).getHeight()));
            }
            // Opens the built link through Nav from the popup's context.
            Nav.from(this.mContext).toUri(builder.build());
        }
    }

    /**
     * Unlike recall, delete shows no toast for an empty id and passes it to the session unchecked.
     */
    public void delete(String msgId ) {
        if (mSession != null) {
            mSession.deleteMsg(msgId);
        }
    }

}
