package com.youku.laifeng.lib.diff.service.follow;

/**
 * Host service told when a follow or blacklist request for a user succeeded.
 */
public interface IFollowManager {
    void onFollowStateChanged(String targetUid, boolean followed);

    void onBlackStateChanged(String targetUid, boolean blacked);
}
