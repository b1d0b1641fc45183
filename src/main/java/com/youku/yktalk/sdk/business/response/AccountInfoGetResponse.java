/*
 * Holds the reply to an account-profile lookup, which fastjson fills from the JSON keys actualSize
 * and itemList through the annotated fields and plain getters and setters.
 */
package com.youku.yktalk.sdk.business.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.yktalk.sdk.business.bean.AccountInfo;

import java.util.List;

/**
 * 获取账号资料回包
 */

public class AccountInfoGetResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The count reported by the server; nothing in this class ties it to the size of itemList.
     */
    @JSONField(name = "actualSize")
    private int actualSize;

    @JSONField(name = "itemList")
    private List<AccountInfo> itemList;

    public int getActualSize() {
        return actualSize;
    }

    public void setActualSize(int actualSize) {
        this.actualSize = actualSize;
    }

    public List<AccountInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<AccountInfo> itemList) {
        this.itemList = itemList;
    }
}
