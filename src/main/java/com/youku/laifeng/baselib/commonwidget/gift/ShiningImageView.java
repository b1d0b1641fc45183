/*
 * An image view that, from each of its three constructors, has the Phenix loader fetch one fixed
 * remote image into itself, so every instance shows that picture with no further setup.
 */
package com.youku.laifeng.baselib.commonwidget.gift;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.taobao.phenix.intf.Phenix;

public class ShiningImageView extends AppCompatImageView {

    public ShiningImageView(Context context) {
        super(context);
        initView();
    }

    public ShiningImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShiningImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Runs at the end of every constructor, so the load starts before the view is attached or
        // measured.
        Phenix.instance().load("https://gw.alicdn.com/tfs/TB1W0xJm1L2gK0jSZFmXXc7iXXa-72-72.png").into(this);
    }
}
