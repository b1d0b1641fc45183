/*
 * Shows a bottom-anchored panel of broadcaster tools: beauty, torch, mute, camera switch, clear
 * screen, sticker and font size. Most buttons send a tracking event through UTService and then
 * call the matching ActorRoomActivity action, while the font-size button flips its flag in
 * LiveToolsManager and broadcasts the new value. Icons are drawn from LiveToolsManager state in
 * initView and redrawn by the OnLiveToolsListener callbacks, which stay registered only between
 * attach and detach. The activity reference is fetched again on attach and cleared on detach, so
 * the click handlers depend on the dialog being shown.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.live.dago.broadcast.BroadCastManager;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveToolsManager;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.toast.ToastUtil;

public class LiveToolsDialog extends Dialog implements LiveToolsManager.OnLiveToolsListener {

    private TextView mBtnBeauty;
    private TextView mBtnTorch; // 闪光灯
    private TextView mBtnMuted;
    private TextView mBtnSwitch; // 前后置摄像头
    private TextView mBtnClear; // 清屏
    private TextView mBtnSticker;
    private TextView mBtnAPlus; // 字体大小切换
    /**
     * Both constructors cast the given context to this activity type, so any other context throws
     * ClassCastException.
     */
    private ActorRoomActivity mActorRoomActivity;
    /**
     * Only setRoomInfo sets mScreenId and mRoomId, and every tracking event sends them. Call it
     * before showing the dialog, otherwise events carry 0 and null.
     */
    private long mScreenId;
    private String mRoomId;

    /**
     * When a listener is set, a beauty tap also closes the panel, sends a tracking event and
     * notifies the listener.
     */
    public interface OnBeautyItemClickListener {
        void onBeautyItemClick();
    }

    /**
     * A sticker tap does anything only when a listener is set, and then it closes the panel before
     * notifying.
     */
    public interface OnStickerClickListener {
        void onStickerClick();
    }

    private OnBeautyItemClickListener mOnBeautyItemClickListener;
    private OnStickerClickListener mOnStickerClickListener;

    /**
     * When true, initView dims the beauty button and removes its click handler.
     */
    private boolean mIsPushBg;

    public void setOnBeautyItemClickListener(OnBeautyItemClickListener listener) {
        mOnBeautyItemClickListener = listener;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        mOnStickerClickListener = listener;
    }

    public void setRoomInfo(String roomId, long screenId) {
        mRoomId = roomId;
        mScreenId = screenId;
    }

    /**
     * With this constructor mIsPushBg stays false, so the beauty button stays enabled.
     */
    public LiveToolsDialog(Context context) {
        super(context, R.style.BottomPopupDialogStyle);
        mActorRoomActivity = (ActorRoomActivity) context;
    }

    public LiveToolsDialog(Context context, boolean isPushBg) {
        super(context, R.style.BottomPopupDialogStyle);
        this.mActorRoomActivity = (ActorRoomActivity) context;
        mIsPushBg = isPushBg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_dialog_live_tools);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sends an exposure event each time the panel is attached. The label is "fplayer" in
        // landscape and "aplayer" in portrait, the same rule every click event below uses.
        YKLiveService.getService(UTService.class).bo_gengduo_baoguang(mRoomId, mScreenId, "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
        // With a theme id, Dialog wraps the given context, so the activity is taken back as the
        // base context of getContext(). This restores the reference that onDetachedFromWindow
        // cleared, for when the dialog is shown again.
        mActorRoomActivity = (ActorRoomActivity) ((ContextWrapper) getContext()).getBaseContext();
        // The listener is registered here and removed on detach, so manager callbacks redraw icons
        // only while these views are attached.
        LiveToolsManager.getInstance().registerListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveToolsManager.getInstance().unregisterListener(this);
        mActorRoomActivity = null;
    }

    private void initView() {
        mBtnBeauty = (TextView) findViewById(R.id.tools_beauty);
        mBtnTorch = (TextView) findViewById(R.id.tools_torch);
        mBtnMuted = (TextView) findViewById(R.id.tools_muted);
        mBtnSwitch = (TextView) findViewById(R.id.tools_switch);
        mBtnClear = (TextView) findViewById(R.id.tools_clear);
        mBtnSticker = (TextView) findViewById(R.id.tools_sticker);
        mBtnAPlus = (TextView) findViewById(R.id.tools_aplus);

        if (LiveOrientationManager.getInstance().isLandscapeMode()) {

        }

        mBtnBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchBeauty runs on every tap. Closing the panel, tracking and the callback
                // happen only when a beauty listener is set.
                mActorRoomActivity.switchBeauty();

                if (mOnBeautyItemClickListener != null) {
                    dismiss();
                    YKLiveService.getService(UTService.class).bo_gengduo(mRoomId, mScreenId, "beauty", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
                    mOnBeautyItemClickListener.onBeautyItemClick();
                }
            }
        });

        mBtnSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStickerClickListener != null) {
                    dismiss();
                    YKLiveService.getService(UTService.class).bo_gengduo(mRoomId, mScreenId, "sticker", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
                    mOnStickerClickListener.onStickerClick();
                }
            }
        });

        // Unlike camera, clear screen and font size, a torch tap leaves the panel open, so
        // onSwitchTorch can show the new icon in place.
        mBtnTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKLiveService.getService(UTService.class).bo_gengduo(mRoomId, mScreenId, "lighting", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
                mActorRoomActivity.switchTorch();
            }
        });
        mBtnMuted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKLiveService.getService(UTService.class).bo_gengduo(mRoomId, mScreenId, "quiet", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
                // Asks for the opposite of the mute state held in LiveToolsManager; for example,
                // if isMute() is true this calls switchMute(false). The panel stays open for
                // onSwitchMute to redraw.
                mActorRoomActivity.switchMute(!LiveToolsManager.getInstance().isMute());
            }
        });
        mBtnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKLiveService.getService(UTService.class).bo_gengduo(mRoomId, mScreenId, "overturn", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
                // Camera switch and clear screen close the panel after calling the activity.
                mActorRoomActivity.switchCamera();
                dismiss();
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKLiveService.getService(UTService.class).bo_gengduo(mRoomId, mScreenId, "clearscreen", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
                mActorRoomActivity.clearScreen();
                dismiss();
            }
        });

        mBtnAPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the flipped flag before broadcasting it. For example, if isAPlus() is
                // false, true is saved and then sent to receivers.
                boolean isA = !LiveToolsManager.getInstance().isAPlus();
                LiveToolsManager.getInstance().setAplus(isA);
                BroadCastManager.sendFontSizeChangedBroadcastReceiver(getContext(), isA);
                dismiss();
            }
        });

        // The starting icons are read from LiveToolsManager each time the views are built, so the
        // panel matches the torch, mute and font-size state already in effect.
        boolean isTorch = LiveToolsManager.getInstance().isTorch();
        boolean isMute = LiveToolsManager.getInstance().isMute();
        boolean isAPlus = LiveToolsManager.getInstance().isAPlus();
        Drawable topDrawableLight = getContext().getResources().getDrawable(isTorch ? R.drawable.yklive_btn_showactor_light_on : R.drawable.yklive_btn_showactor_light_off);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon here and in the
        // callbacks below is sized to its minimum width and height first.
        topDrawableLight.setBounds(0, 0, topDrawableLight.getMinimumWidth(), topDrawableLight.getMinimumHeight());
        mBtnTorch.setCompoundDrawables(null, topDrawableLight, null, null);

        Drawable topDrawableMuted = getContext().getResources().getDrawable(isMute ? R.drawable.yklive_btn_showactor_cv_on : R.drawable.yklive_btn_showactor_cv_off);
        topDrawableMuted.setBounds(0, 0, topDrawableMuted.getMinimumWidth(), topDrawableMuted.getMinimumHeight());
        mBtnMuted.setCompoundDrawables(null, topDrawableMuted, null, null);

        Drawable topDrawableAplus = getContext().getResources().getDrawable(isAPlus ? R.drawable.lf_icon_aplus_on : R.drawable.lf_icon_aplus_off);
        topDrawableAplus.setBounds(0, 0, topDrawableAplus.getMinimumWidth(), topDrawableAplus.getMinimumHeight());
        mBtnAPlus.setCompoundDrawables(null, topDrawableAplus, null, null);

        Drawable topDrawableBeauty = getContext().getResources().getDrawable(mIsPushBg ? R.drawable.yklive_btn_showactor_be_off :  R.drawable.yklive_btn_showactor_be_off);
        topDrawableBeauty.setBounds(0, 0, topDrawableBeauty.getMinimumWidth(), topDrawableBeauty.getMinimumHeight());
        mBtnBeauty.setCompoundDrawables(null, topDrawableBeauty, null, null);
        // Dropping to 60% opacity and clearing the listener leaves the beauty button visible but
        // unresponsive to taps.
        if (mIsPushBg) {
            mBtnBeauty.setAlpha(0.6f);
            mBtnBeauty.setOnClickListener(null);
        } else {
            mBtnBeauty.setAlpha(1f);
        }
    }


    private void setDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The panel spans the full width and sits at the bottom, and the window height is left
            // unchanged.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

    }

    @Override
    public void onSwitchCamera(boolean isFront) {
        if (isFront) {
            ToastUtil.showCenterToast(mActorRoomActivity, "前置摄像头已开启");
            if (LiveToolsManager.getInstance().isTorch()) {
                LiveToolsManager.getInstance().setTorch(false);
            }
        } else {
            ToastUtil.showCenterToast(mActorRoomActivity, "后置摄像头已开启");
        }
    }

    @Override
    public void onSwitchBeauty(boolean isBeauty) {
        Drawable topDrawable = getContext().getResources().getDrawable(mIsPushBg ? R.drawable.yklive_btn_showactor_be_off :  R.drawable.yklive_btn_showactor_be_off);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        mBtnBeauty.setCompoundDrawables(null, topDrawable, null, null);
    }

    @Override
    public void onSwitchMute(boolean isMute) {
        Drawable topDrawableMuted = getContext().getResources().getDrawable(isMute ? R.drawable.yklive_btn_showactor_cv_on : R.drawable.yklive_btn_showactor_cv_off);
        topDrawableMuted.setBounds(0, 0, topDrawableMuted.getMinimumWidth(), topDrawableMuted.getMinimumHeight());
        mBtnMuted.setCompoundDrawables(null, topDrawableMuted, null, null);
    }

    @Override
    public void onSwitchTorch(boolean isTorch) {
        Drawable topDrawableLight = getContext().getResources().getDrawable(isTorch ? R.drawable.yklive_btn_showactor_light_on : R.drawable.yklive_btn_showactor_light_off);
        topDrawableLight.setBounds(0, 0, topDrawableLight.getMinimumWidth(), topDrawableLight.getMinimumHeight());
        mBtnTorch.setCompoundDrawables(null, topDrawableLight, null, null);
    }

    @Override
    public void onSwitchAPlus(boolean isAPlus) {
        Drawable topDrawableAPlus = getContext().getResources().getDrawable(isAPlus ? R.drawable.lf_icon_aplus_on : R.drawable.lf_icon_aplus_off);
        topDrawableAPlus.setBounds(0, 0, topDrawableAPlus.getMinimumWidth(), topDrawableAPlus.getMinimumHeight());
        mBtnAPlus.setCompoundDrawables(null, topDrawableAPlus, null, null);
    }
}
