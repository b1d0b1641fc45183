package com.youku.yktalk.sdk.business.response;

/**
 * Block setting of one target account, with whether each side follows the other (1 yes).
 */
public class TargetAccountSettingGetResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private int blocked;

    public int isFollow;

    public int isFollowed;

    public int getBlocked() {
        return blocked;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }
}
