/*
 * List-row bean for one chat session: unread count, last message text and time, session id, an
 * intercept flag and the peer's buddy info, with the row type set to a normal session view.
 */
package com.youku.messagecenter.chat.vo;

import com.youku.messagecenter.adapter.SessionAdapter;

/**
 * sessionList model bean
 *
 */
public class SessionModelBean extends BaseBean {
    //头像未读数
    public int headRedNotes;
    //最后一条聊天内容
    public String lastTalkContent;
    //最后一条聊天时间
    public String lastTalkTime;
    //聊天session ID
    public String sessionId;
    //是否屏蔽消息，默认不屏蔽
    public boolean shouldIntercept;
    public boolean lastTalkSuccess;

    public BuddyInfo buddyInfo;

    public SessionModelBean(){
        beanType = SessionAdapter.ViewType.SESSION_NORMAL;
    }
}
