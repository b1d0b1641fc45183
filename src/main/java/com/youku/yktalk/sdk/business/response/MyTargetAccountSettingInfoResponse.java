/*
 * One page of the list: each ItemListBean wraps an AccountInfo, and hasMore says whether another
 * page exists. A missing flag reads as false.
 */
package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.business.bean.AccountInfo;

import java.util.List;

/**
 * A page of the accounts the current account has set (the block list).
 */
public class MyTargetAccountSettingInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so an answer without the field reads as the last page.
     */
    private boolean hasMore;

    private List<ItemListBean> itemList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * The wrapper for one entry, holding just the profile. getAccountInfo returns null when the
     * entry lacks it.
     */
    public static class ItemListBean {

        private AccountInfo accountInfo;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            this.accountInfo = accountInfo;
        }
    }
}
