package com.youku.messagecenter.chat.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable page of BuddyInfo entries: the list itself, a flag saying whether more pages
 * exist, and a separate size count.
 */
public class BuddyListVo implements Serializable {

    /**
     * Stored on its own; nothing here keeps it equal to itemList.size().
     */
    private int actualSize;
    private boolean hasMore;
    private List<BuddyInfo> itemList;

    public List<BuddyInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<BuddyInfo> itemList) {
        this.itemList = itemList;
    }

    public int getActualSize() {
        return actualSize;
    }

    public void setActualSize(int actualSize) {
        this.actualSize = actualSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
