/*
 * Inflates lf_pager_expression into itself on construction and leaves filling the grid to a
 * subclass's init(). init() receives the index range to show and the listener told of cell taps.
 */
package com.youku.laifeng.baselib.commonwidget.expression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.expression.listener.IExpressionSelectListener;
import com.youku.laifeng.baseutil.widget.NoScrollGridView;

import java.util.List;
import java.util.Map;

/** One page of the expression panel: a grid of expression cells that init() fills. */
public abstract class PagerExpression extends FrameLayout {

    /**
     * Protected so the subclass can set up and fill the grid; this class does not assign it.
     */
    protected NoScrollGridView mGridview;
    protected IExpressionSelectListener mListener;
    protected List<Map<String, Object>> listItems;

    public PagerExpression(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lf_pager_expression, this, true);
    }

    public PagerExpression(Context context) {
        this(context, null);
    }

    public abstract void init(int startIndex, int endIndex, IExpressionSelectListener listener);
}
