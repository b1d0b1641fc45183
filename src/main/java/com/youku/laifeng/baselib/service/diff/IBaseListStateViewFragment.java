package com.youku.laifeng.baselib.service.diff;

import android.content.Context;

/**
 * Host service told when the empty attention list's "watch live" button is tapped.
 */
public interface IBaseListStateViewFragment {
    void onEvent_V30_ATTENTION_EMPTY_CLICK_TO_WATCH_LIVE(Context context);
}
