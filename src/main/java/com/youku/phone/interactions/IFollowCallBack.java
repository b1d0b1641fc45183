/*
 * Receives the result of a follow change: onSuccess when the API accepted it, onFailed otherwise.
 */
package com.youku.phone.interactions;

import com.youku.phone.interactions.rxfollow.data.RxFollowResult;

/**
 * Answer of IFollow.changeFollowingStatus.
 */
public interface IFollowCallBack {
    void onSuccess(RxFollowResult result);

    void onFailed(RxFollowResult result);
}
