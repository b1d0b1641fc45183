/*
 * Shows three lip-style options. A tap first reports type 1, 2 or 3 to the listener, then sets the
 * tapped option's background to full opacity and the other two to alpha 178 of 255, about 70
 * percent. setLipsType selects an option by simulating a tap, so it notifies the listener in the
 * same way. Until the first tap, no option is dimmed.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.ykmediasdk.R;

public class MediaSDKLipsTypeView extends LinearLayout {
    private Context mContext;
    private LinearLayout mStandardView;
    private LinearLayout mMattView;
    private LinearLayout mBiteView;
    private OnLipsItemClickListener mListener;

    public MediaSDKLipsTypeView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MediaSDKLipsTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MediaSDKLipsTypeView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Each of the three option views must have a background drawable, because every click handler
     * calls getBackground() on all three.
     */
    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_lips_type_setting, MediaSDKLipsTypeView.this);
        mStandardView = (LinearLayout)findViewById(R.id.lips_type_biaozhun);
        mMattView = (LinearLayout)findViewById(R.id.lips_type_yaguang);
        mBiteView = (LinearLayout)findViewById(R.id.lips_type_yaochun);

        mStandardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onLipsItemClick(1);
                }
                // mutate() gives this view its own drawable state, so changing the alpha does not
                // change other views that share the same background resource.
                mStandardView.getBackground().mutate().setAlpha(255);
                mMattView.getBackground().mutate().setAlpha(178);
                mBiteView.getBackground().mutate().setAlpha(178);
            }
        });

        mMattView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onLipsItemClick(2);
                }
                mStandardView.getBackground().mutate().setAlpha(178);
                mMattView.getBackground().mutate().setAlpha(255);
                mBiteView.getBackground().mutate().setAlpha(178);
            }
        });

        mBiteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onLipsItemClick(3);
                }
                mStandardView.getBackground().mutate().setAlpha(178);
                mMattView.getBackground().mutate().setAlpha(178);
                mBiteView.getBackground().mutate().setAlpha(255);
            }
        });
    }

    /**
     * Uses performClick, so the listener fires and the highlight updates exactly as for a real
     * tap. Any type other than 1, 2 or 3 is ignored.
     */
    public void setLipsType(int type){
        switch (type){
            case 1:
                mStandardView.performClick();
                break;
            case 2:
                mMattView.performClick();
                break;
            case 3:
                mBiteView.performClick();
                break;
        }
    }

    public void setItemClickListener(OnLipsItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * The type is 1 for mStandardView, 2 for mMattView and 3 for mBiteView.
     */
    public interface OnLipsItemClickListener{
        void onLipsItemClick(int type);
    }
}
