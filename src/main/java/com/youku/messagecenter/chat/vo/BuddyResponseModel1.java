/*
 * A response wrapper whose model holds a page number, a more-pages flag and the BuddyInfo list.
 */
package com.youku.messagecenter.chat.vo;

import java.util.List;

public class BuddyResponseModel1 extends BaseBean {

    public InnerModelBean model;

    public static class InnerModelBean extends BaseBean {
        public int pageNum;
        public boolean hasMore;
        public List<BuddyInfo> dataViews;
    }
}
