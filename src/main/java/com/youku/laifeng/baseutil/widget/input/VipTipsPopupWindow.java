/*
 * Shows a clickable VIP tip centered above an anchor view and reports it on the event bus. The
 * constructor keeps the content and anchor views and wires the click. A click posts a click event,
 * then an AppInnerProtocolEvent carrying the VIP page url, and then closes the popup. show
 * measures both views, gets the screen position from getPosition and posts an exposure event.
 */
package com.youku.laifeng.baseutil.widget.input;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * VIP浮层
 */

public class VipTipsPopupWindow extends PopupWindow {
    private static final String TAG = "VipTipsPopupWindow";
    private int xOffset;
    private int yOffset;
    private int posX;
    private int posY;
    private int viewWidth;
    private int viewHeight;
    private int tiedViewWidth;
    private int tiedViewHeight;
    private View contentView;
    private View mTiedView;
    private int mDefaultAnimationStyle = R.style.lf_card_popup_animation;

    public VipTipsPopupWindow(Context context, View view, View tiedView) {
        super(context);

        // If any argument is null, contentView stays null and show returns early, so the popup
        // never appears.
        if (context != null && view != null && tiedView != null) {
            contentView = view;
            mTiedView = tiedView;

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CommonEvents.VIPPopupClickEvent());

                    //跳转到vip会员中心页面
                    MyLog.i(TAG, "跳转来疯会员页面 url= " + RestAPI.getInstance().LF_VIP_PAGE);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("url", RestAPI.getInstance().LF_VIP_PAGE);
                    EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(context, "lf://webview", map));

                    // An exception from dismiss is ignored, so the click handling still completes.
                    try {
                        dismiss();
                    } catch (Exception exception) {

                    }
                }
            });
        }
    }

    /**
     * Takes dp values and stores pixels; getPosition reads yOffset, so set it before show.
     */
    public void setOffset(int xoffset, int yoffset) {
        this.xOffset = UIUtil.dip2px(xoffset);
        this.yOffset = UIUtil.dip2px(yoffset);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (contentView == null) {
            return;
        }
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Measuring with 0 specs (UNSPECIFIED) gives the content its natural size before it has
        // been laid out. The anchor's sizes come from its last layout pass.
        contentView.measure(0, 0);
        viewHeight = contentView.getMeasuredHeight();
        viewWidth = contentView.getMeasuredWidth();
        tiedViewWidth = mTiedView.getMeasuredWidth();
        tiedViewHeight = mTiedView.getMeasuredHeight();

        getPosition();

        setAnimationStyle(mDefaultAnimationStyle);
        showAtLocation(mTiedView, Gravity.NO_GRAVITY, posX, posY);
        // Posted only after showAtLocation, so each exposure event matches a show that passed the
        // checks above.
        EventBus.getDefault().post(new CommonEvents.VIPPopupBaoguangEvent());
    }

    /**
     * Centers the popup over the anchor and puts its bottom at the anchor's top, moved by yOffset.
     * For example, an anchor at (100, 500) that is 200 wide and a popup 80 by 60 with yOffset 10
     * give posX = 100 + 100 - 40 = 160 and posY = 500 - 60 + 10 = 450.
     */
    protected void getPosition() {

        int[] location = new int[2];
        mTiedView.getLocationOnScreen(location);
        posX = location[0] + tiedViewWidth / 2 - viewWidth / 2;
        posY = location[1] - viewHeight + yOffset;
    }

}
