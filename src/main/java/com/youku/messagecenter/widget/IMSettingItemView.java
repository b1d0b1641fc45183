/*
 * Settings row that inflates its own layout and fills a title, a right-hand image and a divider
 * from the IMSettingItemView styleable attributes in XML.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.messagecenter.R;

public class IMSettingItemView extends RelativeLayout{

    private TextView tvTitle;

    private ImageView imgRightView;

    private TextView tvLine;

    public IMSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public IMSettingItemView(Context context) {
        // Skips init, so when the view is built from code no layout is inflated and the three
        // child fields stay null.
        super(context);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.message_center_im_setting_item, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgRightView = (ImageView) findViewById(R.id.img_right);
        tvLine = (TextView) findViewById(R.id.tv_line);
        //解析自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IMSettingItemView);
        // A missing title attribute yields null, which leaves the title empty.
        String titleText = typedArray.getString(R.styleable.IMSettingItemView_im_setting_title);
        tvTitle.setText(titleText);
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.IMSettingItemView_im_setting_right);
        imgRightView.setImageDrawable(rightDrawable);
        // The right image and the divider both default to visible when their attribute is absent;
        // GONE removes them from the layout.
        boolean  isRightVisible = typedArray.getBoolean(R.styleable.IMSettingItemView_im_seeting_right_visible, true);
        if (isRightVisible){
            imgRightView.setVisibility(View.VISIBLE);
        } else {
            imgRightView.setVisibility(View.GONE);
        }
        boolean isLineVisible = typedArray.getBoolean(R.styleable.IMSettingItemView_im_line, true);
        if (isLineVisible){
            tvLine.setVisibility(View.VISIBLE);
        } else {
            tvLine.setVisibility(View.GONE);
        }
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterward.
        typedArray.recycle();
    }

}
