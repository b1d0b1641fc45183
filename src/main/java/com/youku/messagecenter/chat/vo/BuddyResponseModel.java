package com.youku.messagecenter.chat.vo;

/**
 * Answer of the contact list (mtop.youku.im.biz.contact.list): the people one chatted with lately
 * and the people one follows, each a page of buddies.
 */
public class BuddyResponseModel extends BaseBean {

    public InnerModelBean model;

    public static class InnerModelBean extends BaseBean {
        public BuddyListVo recentlyInteractedList;
        public BuddyListVo followingList;
    }
}
