package com.youku.messagecenter.interfaces;

import com.youku.messagecenter.chat.vo.ActionEventBean;

/**
 * Hears what a view, holder or presenter of the message center reports (clicks, loaded data).
 */
public interface OnActionListener {
    void onAction(ActionEventBean event);
}
