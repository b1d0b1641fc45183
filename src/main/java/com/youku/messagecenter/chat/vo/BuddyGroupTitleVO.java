package com.youku.messagecenter.chat.vo;

import com.youku.messagecenter.adapter.SessionAdapter;

/**
 * The title row over a group of buddies ("people you chatted with", "people you follow").
 */
public class BuddyGroupTitleVO extends BaseBean {
    private final String title;

    public BuddyGroupTitleVO(String aTitle) {
        title = aTitle;
        beanType = SessionAdapter.ViewType.BUDDY_GROUP_TITLE;
    }

    public String getGroupTitle() {
        return title;
    }
}
