// Stand-in for com.youku.danmaku.engine.ui.widget.DanmakuView (the danmaku renderer, absent): a plain view that draws nothing
package com.youku.danmaku.engine.ui.widget;

import android.content.Context;
import android.view.View;

public class DanmakuView extends View {
    public DanmakuView(Context context) {
        super(context);
    }
}
