/*
 * Image view that loads a fixed remote image into itself through the Phenix image library as soon
 * as it is constructed. All three constructors run the same load, so the image is requested
 * whether the view is built in code or inflated from XML.
 */
package com.youku.laifeng.baselib.commonwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.taobao.phenix.intf.Phenix;

public class LivingImageView extends AppCompatImageView {
    public LivingImageView(Context context) {
        super(context);
        initView();
    }

    public LivingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LivingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        String livingUrl = "https://gw.alicdn.com/tfs/TB11ZPUj4D1gK0jSZFsXXbldVXa-28-28.png";
        Phenix.instance().load(livingUrl).into(this);
    }
}
