/*
 * Pull-to-refresh header for SmartRefreshLayout that leaves its behaviour to the library's
 * InternalAbstract base. Both shorter constructors chain into the three-argument one, and the only
 * thing this class sets is the Scale spinner style; it adds no child views of its own.
 */
package com.youku.laifeng.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.youku.garbeto.baseutil.widget.AmazingLoadingView;

public class LFSmartHeader extends InternalAbstract implements RefreshHeader {

    private AmazingLoadingView amazingSmartLoadingView;

    public LFSmartHeader(Context context) {
        this(context, null);
    }

    public LFSmartHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFSmartHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Assigned after super returns, so this is the style in place once construction ends.
        mSpinnerStyle = SpinnerStyle.Scale;
    }
}
