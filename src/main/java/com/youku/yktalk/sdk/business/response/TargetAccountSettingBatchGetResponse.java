/*
 * Holds a list of TargetAccountBlockInfo; the list stays null when the parsed answer lacks it.
 */
package com.youku.yktalk.sdk.business.response;

import com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo;
import java.util.List;

/**
 * Block settings of several target accounts.
 */
public class TargetAccountSettingBatchGetResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    /**
     * May be null or empty, so callers check before reading entries.
     */
    private List<TargetAccountBlockInfo> targetAccountBlockInfoList;

    public List<TargetAccountBlockInfo> getTargetAccountBlockInfoList() {
        return targetAccountBlockInfoList;
    }

    public void setTargetAccountBlockInfoList(List<TargetAccountBlockInfo> targetAccountBlockInfoList) {
        this.targetAccountBlockInfoList = targetAccountBlockInfoList;
    }
}
