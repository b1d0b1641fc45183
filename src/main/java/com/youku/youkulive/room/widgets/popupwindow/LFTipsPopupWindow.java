/*
 * Shows a small tip popup centred directly above an anchor view. The popup is not focusable or
 * touchable, so touches pass through to the views beneath it. The constructor inflates the layout,
 * sets the text when it is non-empty, and measures the content once; showUp then uses that stored
 * width and height to work out screen coordinates.
 */
package com.youku.youkulive.room.widgets.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.youku.garbeto.baseutil.widget.LFTipsView;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.utils.UiUtils;

/**
 * <dl>
 * <dd>Description:tips弹窗</dd>
 * </dl>
 */
public class LFTipsPopupWindow extends PopupWindow {
    private LFTipsView mLFTipsView;
    private int mPopupHeight;
    private int mPopupWidth;

    public LFTipsPopupWindow(Activity context, String tip) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.lf_tips_popup, null);
        mLFTipsView = (LFTipsView) view.findViewById(R.id.lf_id_popup_tips);
        if(!TextUtils.isEmpty(tip)) {
            mLFTipsView.setText(tip);
        }

        view.setFocusable(false);
        view.setFocusableInTouchMode(true);
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);

        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体的View
        setContentView(view);

        // Both specs are 0, which means UNSPECIFIED, so the view reports its natural size. The
        // size is taken only here, so text changed later through getLFTipsView does not update it.
        view.measure(0, 0);
        mPopupHeight = view.getMeasuredHeight();
        mPopupWidth = view.getMeasuredWidth();
    }

    public LFTipsView getLFTipsView() {
        return mLFTipsView;
    }

    public void showUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 显示在View的正上方
        int x = location[0] + v.getWidth() / 2 - mPopupWidth / 2;
        // Subtracting the popup height puts its bottom edge on the anchor's top edge.
        int y = location[1] - mPopupHeight;

        // EVR-AL00 横屏时额外向左偏移
        if (Build.MODEL.equals("EVR-AL00")
                && LiveOrientationManager.getInstance().isLandscapeMode()) {
            x -= UiUtils.dip2px(v.getContext(), 26);
        }

        // With NO_GRAVITY, x and y are taken as offsets from the top-left of the screen.
        showAtLocation(v, Gravity.NO_GRAVITY, x, y);
    }
}
