/*
 * Keeps the context it was made with and the danmaku view a page hands it; the view can be set
 * after construction and replaced at any time.
 */
package com.youku.live.dsl.danmaku;

import android.content.Context;

import com.youku.danmaku.engine.ui.widget.DanmakuView;

/**
 * IDanmakuController over one DanmakuView.
 */
public class IDanmaControllerImp implements IDanmakuController {
    private final Context mContext;
    private DanmakuView mDanmakuView;

    public IDanmaControllerImp(Context context) {
        mContext = context;
    }

    public void setDanmakuView(DanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }
}
