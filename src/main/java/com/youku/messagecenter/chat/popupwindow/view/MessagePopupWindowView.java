/*
 * Builds the action menu for one chat message and carries out the action the user picks.
 * showPopupWindow reads the MsgItemBase stored as the view's tag and runs four allow checks to
 * decide whether copy, recall, forward and delete apply. It then opens a CommonPopupWindow, which
 * calls back onPopupActionClick on this object. That callback either copies the text to the
 * clipboard or passes the message to the presenter, and then records tracking events. The open
 * popup is kept in a field so onSoftKeyboardChange can dismiss it when the keyboard hides, and
 * recallResponse dismisses the recall progress dialog if one is showing.
 */
package com.youku.messagecenter.chat.popupwindow.view;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.activity.halfscreen.MessageChatHalfScreenActivity;
import com.youku.messagecenter.chat.popupwindow.presenter.MessagePopupWindowPresenter;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.ReceiveImageItem;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.messagecenter.chat.vo.items.SendMsgItemBase;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.CommonPopupWindow.CommonPopupVO;
import com.youku.messagecenter.widget.CommonPopupWindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MessagePopupWindowView implements IMessagePopupWindowView, CommonPopupWindow.ActionListener {

    /**
     * Receives the recall, forward and delete requests; when it is null, onPopupActionClick
     * ignores every click, including copy.
     */
    private MessagePopupWindowPresenter mPresenter;
    /**
     * Reused across showPopupWindow calls: it is cleared and refilled rather than reallocated.
     */
    private List<CommonPopupVO> mList;
    private Context mContext;
    /**
     * Set by showRecallProgress and set back to null by that dialog's cancel listener.
     */
    private ProgressDialog recallProgressDialog;
    /**
     * The most recently shown popup, kept so it can be dismissed when the soft keyboard hides.
     */
    private CommonPopupWindow mCommonPopupWindow;

    /**
     * Action ids stored in each CommonPopupVO and matched again in onPopupActionClick; they only
     * need to be distinct from each other.
     */
    private final static int IM_CHAT_ACTION_COPY = 1;
    private final static int IM_CHAT_ACTION_RECALL = 2;
    private final static int IM_CHAT_ACTION_FORWAD = 3;
    private final static int IM_CHAT_ACTION_DELETE = 4;

    public MessagePopupWindowView(Context context, MessagePopupWindowPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void showPopupWindow(View view) {
        if (view == null) {
            return;
        }

        // A missing tag, or one that is not a MsgItemBase, leaves msgData null. Every allow check
        // then returns false, so the list stays empty and no popup opens.
        Object tag = view.getTag();
        MsgItemBase msgData = null;
        if (tag != null && tag instanceof MsgItemBase) {
            msgData = (MsgItemBase) tag;
        }

        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        // The order of the adds fixes the menu order: copy, recall, forward, delete. For example,
        // a successfully sent text of one's own that is a SendMsgItemBase, still within the recall
        // time and shown outside the half-screen activity, gets all four items.
        if (allowCopy(msgData)) {
            CommonPopupVO copyItem = new CommonPopupVO();
            copyItem.actionName = "复制";
            copyItem.tag = msgData;
            copyItem.actionId = IM_CHAT_ACTION_COPY;
            mList.add(copyItem);
        }

        if (allowShowRecallItem(msgData)) {
            CommonPopupVO recallItem = new CommonPopupVO();
            recallItem.actionName = "撤回";
            recallItem.tag = msgData;
            recallItem.actionId = IM_CHAT_ACTION_RECALL;
            mList.add(recallItem);
        }

        if (allowShowForwardItem(msgData)) {
            CommonPopupVO forwardItem = new CommonPopupVO();
            forwardItem.actionName = "转发";
            forwardItem.tag = msgData;
            forwardItem.actionId = IM_CHAT_ACTION_FORWAD;
            mList.add(forwardItem);
        }

        if (allDeleteItem(msgData)) {
            CommonPopupVO deleteItem = new CommonPopupVO();
            deleteItem.actionName = "删除";
            deleteItem.tag = msgData;
            deleteItem.actionId = IM_CHAT_ACTION_DELETE;
            mList.add(deleteItem);
        }

        // Each call builds a new window and overwrites the stored reference.
        if (mList.size() > 0) {
            mCommonPopupWindow = new CommonPopupWindow(view, mList, this);
            // When a touch was stored under this tag key, that MotionEvent is passed to show; the
            // cast assumes the tag holds a MotionEvent.
            if (view.getTag(R.string.view_touch_tag_key_01) != null) {
                mCommonPopupWindow.show(view, (MotionEvent) view.getTag(R.string.view_touch_tag_key_01));
            } else {
                mCommonPopupWindow.show(view);
            }
        }
    }

    @Override
    public void recallResponse(boolean recallSuccess) {
        // Dismisses the dialog whether or not the recall succeeded; the field keeps its reference
        // afterwards.
        if (recallProgressDialog != null) {
            recallProgressDialog.dismiss();
        }
    }

    @Override
    public void onSoftKeyboardChange(boolean isKeyboardShow) {
        // Only hiding the keyboard closes the popup; showing it leaves the popup open. Nulling the
        // field stops a later hide from dismissing the same window again.
        if (!isKeyboardShow) {
            if (mCommonPopupWindow != null) {
                mCommonPopupWindow.dismiss();
                mCommonPopupWindow = null;
            }
        }
    }

    /**
     * Only text messages, sent or received, can be copied.
     */
    private boolean allowCopy(MsgItemBase msgData) {

        boolean allow = false;
        if (msgData != null) {
            switch (msgData.getMsgItemType()) {
                case receiveText:
                case sendText:
                    allow = true;
                    break;
                default:
                    break;
            }
        }
        return allow;
    }

    /**
     * All four checks must pass: the message is one's own, its recall time has not run out, it is
     * a SendMsgItemBase, and it was sent successfully. One's own message that is not a
     * SendMsgItemBase never gets the item.
     */
    private boolean allowShowRecallItem(MsgItemBase msgData) {

        boolean allow = false;
        if (msgData != null) {
            //只能撤回自己的消息
            if (msgData.isMySelfSendMsg()) {
                //消息超过撤回时间不可撤回
                if (!ChatUtil.isRecallTimeout(msgData)) {
                    if (msgData instanceof SendMsgItemBase) {
                        SendMsgItemBase msgItemBase = (SendMsgItemBase) msgData;
                        //只能撤回发送成功的消息
                        if (msgItemBase.isSendSuccess()) {
                            allow = true;
                        }
                    }
                }
            }
        }
        return allow;
    }

    /**
     * Starts with the type check for text and image messages. Two later checks can only turn the
     * result to false: a failed send, or a context that is the half-screen chat activity, which
     * hides forwarding for every message.
     */
    private boolean allowShowForwardItem(MsgItemBase msgData) {
        boolean allow = false;
        if (msgData != null) {
            // 文本，图片支持转发功能
            switch (msgData.getMsgItemType()) {
                case receiveText:
                case sendText:
                case sendImage:
                case receiveImage:
                    allow = true;
                    break;
                default:
                    break;
            }
            // 发送失败的，不能转发
            if (msgData instanceof SendMsgItemBase) {
                SendMsgItemBase msgItemBase = (SendMsgItemBase) msgData;
                if (!msgItemBase.isSendSuccess()) {
                    allow = false;
                }
            }
            // 半屏聊天页不支持转发功能
            if (mContext instanceof MessageChatHalfScreenActivity) {
                allow = false;
            }
        }
        return allow;
    }

    /**
     * Uses the same text and image types as forwarding, but a failed send may still be deleted.
     * Only a send in progress or a recall in progress blocks deletion.
     */
    private boolean allDeleteItem(MsgItemBase msgData) {
        boolean allow = false;
        if (msgData != null) {
            // 文本，图片
            switch (msgData.getMsgItemType()) {
                case receiveText:
                case sendText:
                case sendImage:
                case receiveImage:
                    allow = true;
                    break;
                default:
                    break;
            }

            // 正在发送中、撤回中的消息不允许删除
            if (msgData instanceof SendMsgItemBase) {
                SendMsgItemBase sendMsgItemBase = (SendMsgItemBase) msgData;
                if (sendMsgItemBase.isSending() || sendMsgItemBase.isRecalling()) {
                    allow = false;
                }
            }
        }
        return allow;
    }

    @Override
    public void onPopupActionClick(View view, int position, CommonPopupVO item) {
        if (item == null || mPresenter == null) {
            return;
        }
        // showPopupWindow adds items only when msgData is non-null, so the tag here is a non-null
        // MsgItemBase.
        MsgItemBase msgItemBase = (MsgItemBase) item.tag;
        // Each branch performs its action first and then records the tracking event for the
        // clicked view.
        switch (item.actionId) {
            case IM_CHAT_ACTION_COPY:
                // Puts getContent() on the clipboard through the context's clipboard service.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(msgItemBase.getContent());
                //全链路ut埋点
                utSendCopy(view, msgItemBase.getMsgId(), msgItemBase.getChatId());
                break;
            case IM_CHAT_ACTION_RECALL:
                //发送撤回请求
                mPresenter.recall(msgItemBase.getMsgId());
                //全链路ut埋点
                utSendRecall(view, msgItemBase.getMsgId(), msgItemBase.getChatId());
                break;
            case IM_CHAT_ACTION_FORWAD:
                mPresenter.forward(msgItemBase);
                utSendForward(view, msgItemBase.getMsgId(), msgItemBase.getChatId());
                break;
            case IM_CHAT_ACTION_DELETE:
                mPresenter.delete(msgItemBase.getMsgId());
                utSendDelete(view, msgItemBase.getMsgId(), msgItemBase.getChatId());
                break;
            default:
                break;
        }
    }

    /**
     * Reports a custom event with the message id, an action name and the current time in
     * milliseconds. It then attaches click-tracking parameters to the view, with an scm that ends
     * in the chat id. The recall, forward and delete helpers below follow the same pattern with
     * their own names.
     */
    private void utSendCopy(View view, String msgId, String chatId) {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.addExtend("msgid", msgId);
        param.addExtend("arg1", "ucmessagesend_copy");
        param.addExtend("copytime", String.valueOf(System.currentTimeMillis()));
        IStaticsManager.reportCustomEvent(19999, param);

        YKTrackerManager.getInstance().setTrackerTagParam(view,
                new StatisticsParam("page_ucmessagedialogue").withArg1("func").withSpmCD("func.copy").withScm("20140670.api.ucmessage." + chatId), "default_click_only");

    }

    private void utSendRecall(View view, String msgId, String chatId) {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.addExtend("msgid", msgId);
        param.addExtend("arg1", "ucmessage_recall");
        param.addExtend("recalltime", String.valueOf(System.currentTimeMillis()));
        IStaticsManager.reportCustomEvent(19999, param);

        YKTrackerManager.getInstance().setTrackerTagParam(view,
                new StatisticsParam("page_ucmessagedialogue").withArg1("func").withSpmCD("func.withdraw").withScm("20140670.api.ucmessage." + chatId), "default_click_only");
    }

    private void utSendForward(View view, String msgId, String chatId) {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.addExtend("msgid", msgId);
        param.addExtend("arg1", "ucmessage_forward");
        param.addExtend("recalltime", String.valueOf(System.currentTimeMillis()));
        IStaticsManager.reportCustomEvent(19999, param);

        YKTrackerManager.getInstance().setTrackerTagParam(view,
                new StatisticsParam("page_ucmessagedialogue").withArg1("func").withSpmCD("func.forward").withScm("20140670.api.ucmessage." + chatId), "default_click_only");
    }

    private void utSendDelete(View view, String msgId, String chatId) {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.addExtend("msgid", msgId);
        param.addExtend("arg1", "ucmessage_delete");
        param.addExtend("recalltime", String.valueOf(System.currentTimeMillis()));
        IStaticsManager.reportCustomEvent(19999, param);

        YKTrackerManager.getInstance().setTrackerTagParam(view,
                new StatisticsParam("page_ucmessagedialogue").withArg1("func").withSpmCD("func.delete").withScm("20140670.api.ucmessage." + chatId), "default_click_only");
    }

    /**
     * Shows a cancelable, indeterminate dialog; cancelling it nulls the field, so recallResponse
     * then has nothing to dismiss.
     */
    private void showRecallProgress() {
        recallProgressDialog = ProgressDialog.show(mContext, "", "正在撤回中", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recallProgressDialog = null;
            }
        });
    }

    /**
     * True only for a non-null SendImageItem or ReceiveImageItem.
     */
    private boolean isImageMessage(Object object) {
        return object != null && (object instanceof SendImageItem || object instanceof ReceiveImageItem);
    }

}
