/*
 * Builds a row of beauty-template radio buttons from one of two layouts, chosen by the current
 * screen orientation, and passes group check changes and taps on the custom button to listeners
 * set by the caller. The constructors only store the context and inflate nothing. The child
 * buttons exist only after initView runs, so setButtonChecked and setButtonCheckedByIndex must be
 * called after it. Listeners can be set before or after initView, because the handlers read the
 * listener fields when each event happens.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.youku.ykmediasdk.R;

public class MediaSDKBeautyTemplateView extends LinearLayout {
    private Context mContext;
    private RadioGroup mButtonGroup;
    private RadioButton mCustomerBtn;
    private RadioButton mRawBtn;

    private OnItemCheckedListener mOnItemCheckedListener;
    private OnItemClickListener   mOnItemClickListener;

    public MediaSDKBeautyTemplateView(Context context){
        super(context);
        mContext = context;
    }

    public MediaSDKBeautyTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
    }

    public MediaSDKBeautyTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Removes any existing children before adding a fresh inflation, so calling it again after an
     * orientation change rebuilds the tabs from the other layout. Both layouts must define the
     * group and button ids looked up below, because the results are cast and used without null
     * checks.
     */
    public void initView(){
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            //横屏
            View view = LayoutInflater.from(mContext).inflate(R.layout.mediasdk_beauty_template_landscape, null);
            // The layout is inflated with a null parent, which drops its root layout params, so
            // the size is given explicitly as MATCH_PARENT when it is added.
            this.removeAllViews();
            this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.mediasdk_beauty_template, null);
            this.removeAllViews();
            this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        //自定义tab特殊处理
        mButtonGroup = (RadioGroup)findViewById(R.id.default_beauty_button_group);
        mCustomerBtn = (RadioButton)findViewById(R.id.beauty_template_customer);
        mRawBtn = (RadioButton)findViewById(R.id.beauty_template_raw);

        Drawable draw1 = getResources().getDrawable(R.drawable.mediasdk_customer_define);
        // setCompoundDrawables draws the drawable at whatever bounds it already has, so the bounds
        // are set here by hand. For example, 34dp at density 2.0 gives 68 by 68 pixels.
        draw1.setBounds(0, 0, MediaSDKDensityUtil.dip2px(mContext, 34), MediaSDKDensityUtil.dip2px(mContext, 34));
        mCustomerBtn.setCompoundDrawables(draw1, null, null, null);
        // setPadding replaces all four paddings, so this sets a left inset of 13dp and zero top,
        // right and bottom padding.
        mCustomerBtn.setPadding(MediaSDKDensityUtil.dip2px(mContext, 13), 0, 0, 0);

        //raw tab特殊处理
        Drawable draw2 = getResources().getDrawable(R.drawable.mediasdk_no_filter);
        // The raw tab follows the same pattern as the custom tab, with a 30dp icon and a 15dp left
        // inset.
        draw2.setBounds(0, 0, MediaSDKDensityUtil.dip2px(mContext, 30), MediaSDKDensityUtil.dip2px(mContext, 30));
        mRawBtn.setCompoundDrawables(draw2, null, null, null);
        mRawBtn.setPadding(MediaSDKDensityUtil.dip2px(mContext, 15), 0, 0, 0);

        // RadioGroup also reports checks made by setChecked, so selections made through
        // setButtonChecked and setButtonCheckedByIndex reach this listener as well.
        mButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (null != mOnItemCheckedListener) {
                    mOnItemCheckedListener.onItemCheckedChanged(group, checkedId);
                }
            }
        });

        // A click is reported even when the custom button is already checked, which produces no
        // check change. This lets the owner react to a repeated tap on that button.
        mCustomerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mOnItemClickListener){
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    /**
     * Takes a view id, not a position. Ids of zero or below are ignored.
     */
    public void setButtonChecked(int beautyTemplateId){
        if(beautyTemplateId > 0){
            RadioButton btn = (RadioButton)findViewById(beautyTemplateId);
            btn.setChecked(true);
        }
    }

    /**
     * Maps position 0 to the custom tab, positions 1 to 5 to the numbered templates and position 6
     * to the raw tab. For example, index 3 selects beauty_template_3. Any other index leaves
     * viewID at 0, so nothing is checked.
     */
    public void setButtonCheckedByIndex(int selectedIndex){
        int viewID = 0;
        switch (selectedIndex){
            case 0:
                viewID = R.id.beauty_template_customer;
                break;
            case 1:
                viewID = R.id.beauty_template_1;
                break;
            case 2:
                viewID = R.id.beauty_template_2;
                break;
            case 3:
                viewID = R.id.beauty_template_3;
                break;
            case 4:
                viewID = R.id.beauty_template_4;
                break;
            case 5:
                viewID = R.id.beauty_template_5;
                break;
            case 6:
                viewID = R.id.beauty_template_raw;
                break;

        }

        if(viewID > 0){
            RadioButton btn = (RadioButton)findViewById(viewID);
            btn.setChecked(true);
        }
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener){
        this.mOnItemCheckedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Receives the group and the id of the newly checked button.
     */
    public interface OnItemCheckedListener{
        void onItemCheckedChanged(RadioGroup group, int checkedId);
    }

    public interface OnItemClickListener{
        void onItemClick(View view);
    }
}
