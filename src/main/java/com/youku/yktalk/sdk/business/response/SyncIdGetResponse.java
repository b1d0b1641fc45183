package com.youku.yktalk.sdk.business.response;

/**
 * The latest sync id of the current account.
 */
public class SyncIdGetResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private long syncId;

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }
}
