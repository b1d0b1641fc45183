// Stand-in for the Youku widget SDK's list footer base (com.youku.widget.LoadingMoreFooter): a horizontal row built by its subclass.
package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class LoadingMoreFooter extends LinearLayout {
    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView();

    public abstract void setProgressStyle();

    public abstract void setState(int state);

    public void setNoMoreHintStay(boolean noMoreHintStay) {
    }

    public boolean isNoMoreHintStay() {
        return false;
    }
}
