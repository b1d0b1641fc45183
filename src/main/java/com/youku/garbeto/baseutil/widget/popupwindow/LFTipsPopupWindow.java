/*
 * Shows a tip message in a popup that takes no focus or touches and sits centred just above an
 * anchor view. The constructor inflates the layout and applies the message. It then measures the
 * content once, and showUp uses that stored size to place the popup.
 */
package com.youku.garbeto.baseutil.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.youku.garbeto.baselib.R;
import com.youku.garbeto.baseutil.widget.LFTipsView;

public class LFTipsPopupWindow extends PopupWindow{
    private int mPopupWidth;
    private int mPopupHeight;
    private LFTipsView mLFTipsView;

    public LFTipsPopupWindow(Activity activity, String message) {
        super(activity);

        View rootView = LayoutInflater.from(activity).inflate(R.layout.lf_tips_popup, null);
        mLFTipsView = (LFTipsView) rootView.findViewById(R.id.lf_id_popup_tips);
        // A null or empty message leaves whatever text the layout already gives the tips view.
        if(!TextUtils.isEmpty(message)) mLFTipsView.setText(message);

        rootView.setFocusable(false); // 这个很重要
        rootView.setFocusableInTouchMode(true);
        // With focus and touch off, the popup never takes input, so touches reach the window
        // beneath it.
        this.setFocusable(false);
        this.setTouchable(false);
        this.setOutsideTouchable(false);

        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(rootView);

        // 预先测量弹出窗体的尺寸，用于计算显示位置
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The size is taken only here, so text changed later through getLFTipsView is not
        // re-measured before showUp.
        mPopupHeight = rootView.getMeasuredHeight();
        mPopupWidth = rootView.getMeasuredWidth();
    }

    public LFTipsView getLFTipsView(){
        return mLFTipsView;
    }

    public void showUp(View anchor){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup is centred horizontally on the anchor, with its bottom edge on the anchor's
        // top. For example, an anchor at (100, 500) that is 200 wide, with an 80×40 popup, gives x
        // = 100 + 100 − 40 = 160 and y = 500 − 40 = 460.
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2
                - mPopupWidth / 2, location[1] - mPopupHeight);
    }
}
