package com.youku.messagecenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.interfaces.OnActionListener;

/**
 * Sets up a page's MessageToolBar by the page's style (its title) and reports the taps on its left
 * and right buttons to the page as CLICK_ACTION_LEFT / CLICK_ACTION_RIGHT.
 */
public class MessageToolBarHelper implements View.OnClickListener {
    /** The unread badge of a row of the session list. */
    public static final int FROM_RED_POINT_SESSION_LIST = 1;

    private final MessageToolBar mToolBar;
    private OnActionListener mListener;

    public MessageToolBarHelper(MessageToolBar aToolBar, int aStyle, OnActionListener aListener) {
        mToolBar = aToolBar;
        mListener = aListener;
        if (mToolBar != null) {
            mToolBar.getLeftView().setOnClickListener(this);
            mToolBar.getRightView().setOnClickListener(this);
        }
        setCurrentStyle(aStyle);
    }

    /** The title of a page style: 3 start a chat, 4 a chat, 5 settings, 7 block list, 8 private message settings, 9 privacy, 10 forward. */
    public void setCurrentStyle(int aStyle) {
        if (mToolBar == null) {
            return;
        }
        int title;
        switch (aStyle) {
            case 3:
                title = R.string.message_title_start_talk;
                break;
            case 4:
                // the chat's title is the other side's name; its right button opens the chat's settings
                title = 0;
                mToolBar.getRightView().setText(R.string.message_title_chat_more);
                mToolBar.getRightView().setVisibility(View.VISIBLE);
                break;
            case 5:
                title = R.string.message_setting_title;
                break;
            case 7:
                title = R.string.message_title_block_list;
                break;
            case 8:
                title = R.string.message_title_im_setting;
                break;
            case 9:
                title = R.string.message_title_privacy_setting;
                break;
            case 10:
                title = R.string.message_title_forward;
                break;
            default:
                title = 0;
        }
        if (title != 0) {
            mToolBar.getTitleView().setText(title);
        }
    }

    public void setTitle(String aTitle) {
        if (mToolBar != null) {
            mToolBar.getTitleView().setText(aTitle);
        }
    }

    public void setOnActionListener(OnActionListener aListener) {
        mListener = aListener;
    }

    @Override
    public void onClick(View aView) {
        if (mListener == null || mToolBar == null) {
            return;
        }
        if (aView == mToolBar.getLeftView()) {
            mListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_LEFT));
        } else if (aView == mToolBar.getRightView()) {
            mListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_RIGHT));
        }
    }

    /**
     * Shows an unread count on a badge: the number up to 99, "99+" above; aRed 1 a red badge, 0 a
     * grey one (muted chats).
     */
    public static void setRedDot(Context aContext, TextView aBadge, int aNum, int aRed, int aFrom) {
        if (aBadge == null) {
            return;
        }
        aBadge.setText(aNum > 99 ? "99+" : String.valueOf(aNum));
        aBadge.setBackgroundColor(aRed == 1 ? 0xFFFF3B30 : 0xFFB0B0B0);
        aBadge.setTextColor(0xFFFFFFFF);
    }
}
