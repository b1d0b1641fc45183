/*
 * Shows a bottom-anchored settings sheet of six check boxes that turn live-room overlays on or
 * off. setArguments loads each saved state from LFActorDataUtil into boolean fields, and
 * onCreateDialog builds the window and copies those fields onto the boxes. Each later toggle
 * writes the new state back to LFActorDataUtil, tells the optional SettingItemStateListener and
 * reports a click event. Loading happens only in setArguments, so a caller that skips it gets
 * every box unchecked. Closing through the root layout or the back view runs the dismiss override,
 * which sends onBack.
 */
package com.youku.youkulive.room.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;

import java.util.HashMap;

/**
 * @Description: 悬浮窗设置页（弹幕，进场动效，礼物动效，抽奖动效）
 */
public class FloatWindowSettingDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {
    private Dialog mDialog;

    /**
     * Snapshot of the stored switch states, filled by initData and read once by initView. Later
     * toggles change the boxes and storage but not these fields.
     */
    private boolean isDanmakuChecked;
    private boolean isEnterMsgChecked;
    private boolean isGiftMsgChecked;
    private boolean isLotteryMsgChecked;
    private boolean isLikeMsgChecked;
    private boolean isNotificationChecked;

    private SettingItemStateListener mStateListener;

    public void setSettingStateListener(SettingItemStateListener listener) {
        mStateListener = listener;
    }

    /**
     * Overridden so the stored states are read whenever arguments are supplied. The bundle itself
     * is never read.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        initData();
    }

    private void initData() {
        isDanmakuChecked = LFActorDataUtil.getDanmakuSwtich();
        isEnterMsgChecked = LFActorDataUtil.getEnterMsgSwtich();
        isGiftMsgChecked = LFActorDataUtil.getGiftMsgSwtich();
        isLotteryMsgChecked = LFActorDataUtil.getLotteryMsgSwtich();
        isLikeMsgChecked = LFActorDataUtil.getLikeSwtich();
        isNotificationChecked = LFActorDataUtil.getNotificationSwtich();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.lf_theme_dialog_share);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lf_dialog_actor_float_window_setting);
        mDialog.setCanceledOnTouchOutside(true);
        setDialogWindow(mDialog);//设置成底部弹出
        initView(mDialog);
        return mDialog;
    }

    private void initView(Dialog dialog) {
        View mRootLayout = dialog.findViewById(R.id.rootLayout);
        // A tap anywhere on the root layout closes the sheet through the dismiss override, so the
        // listener still gets onBack.
        mRootLayout.setOnClickListener((v) -> {
            dismiss();
        });
        View back = dialog.findViewById(R.id.lf_iv_back);
        back.setOnClickListener((v) -> {
            dismiss();
        });
        mSwitchDanmaku = dialog.findViewById(R.id.lf_actor_switch_danmaku);
        mSwitchEnterMsg = dialog.findViewById(R.id.lf_actor_switch_enter_msg);
        mSwitchGiftMsg = dialog.findViewById(R.id.lf_actor_switch_gift_msg);
        mSwitchLotteryMsg = dialog.findViewById(R.id.lf_actor_switch_lottery_msg);
        mSwitchLikeMsg = dialog.findViewById(R.id.lf_actor_switch_like_msg);
        mSwitchNotification = dialog.findViewById(R.id.lf_actor_switch_notification);

        // The initial states are set before the listeners are attached, so restoring them neither
        // saves nor reports anything.
        mSwitchDanmaku.setChecked(isDanmakuChecked);
        mSwitchEnterMsg.setChecked(isEnterMsgChecked);
        mSwitchGiftMsg.setChecked(isGiftMsgChecked);
        mSwitchLotteryMsg.setChecked(isLotteryMsgChecked);
        mSwitchLikeMsg.setChecked(isLikeMsgChecked);
        mSwitchNotification.setChecked(isNotificationChecked);

        mSwitchDanmaku.setOnCheckedChangeListener(this);
        mSwitchEnterMsg.setOnCheckedChangeListener(this);
        mSwitchGiftMsg.setOnCheckedChangeListener(this);
        mSwitchLotteryMsg.setOnCheckedChangeListener(this);
        mSwitchLikeMsg.setOnCheckedChangeListener(this);
        mSwitchNotification.setOnCheckedChangeListener(this);
    }

    private CheckBox mSwitchDanmaku;
    private CheckBox mSwitchEnterMsg;
    private CheckBox mSwitchGiftMsg;
    private CheckBox mSwitchLotteryMsg;
    private CheckBox mSwitchLikeMsg;
    private CheckBox mSwitchNotification;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // "on-off" is "0" when the box becomes checked and "1" when it becomes unchecked.
        HashMap<String, String> args = new HashMap<>();
        String isOpen = isChecked ? "0" : "1";
        args.put("on-off", isOpen);
        // Stays null for the danmaku and lottery boxes and for any unmatched id. The report at the
        // end is still sent with that null id.
        String clickId = null;
        if (buttonView != null) {
            int id = buttonView.getId();
            if (id == R.id.lf_actor_switch_danmaku) {
                // The box already holds this state, so CompoundButton ignores the call and does
                // not fire this listener again.
                mSwitchDanmaku.setChecked(isChecked);
                LFActorDataUtil.setDanmakuSwitch(isChecked);
                if (mStateListener != null) {
                    mStateListener.onDanmakuSwtich(isChecked);
                }
            } else if (id == R.id.lf_actor_switch_enter_msg) {
                clickId = "recorderroom_floatingenter_click";
                args.put("spm", "pgclive.pgcrecorderroom.recordertools.floatingenter");
                mSwitchEnterMsg.setChecked(isChecked);
                LFActorDataUtil.setEnterMsgSwitch(isChecked);
                if (mStateListener != null) {
                    mStateListener.onEnterMsgSwtich(isChecked);
                }
            } else if (id == R.id.lf_actor_switch_gift_msg) {
                clickId = "recorderroom_floatinggift_click";
                args.put("spm", "pgclive.pgcrecorderroom.recordertools.floatinggift");
                mSwitchGiftMsg.setChecked(isChecked);
                LFActorDataUtil.setGiftMsgSwitch(isChecked);
                if (mStateListener != null) {
                    mStateListener.onGiftMsgSwtich(isChecked);
                }
            } else if (id == R.id.lf_actor_switch_lottery_msg) {
                mSwitchLotteryMsg.setChecked(isChecked);
                LFActorDataUtil.setLotteryMsgSwitch(isChecked);
                if (mStateListener != null) {
                    mStateListener.onLotteryMsgSwtich(isChecked);
                }
            } else if (id == R.id.lf_actor_switch_like_msg) {
                clickId = "recorderroom_floatingthumbsup_click";
                args.put("spm", "pgclive.pgcrecorderroom.recordertools.floatingthumbsup");
                mSwitchLikeMsg.setChecked(isChecked);
                LFActorDataUtil.setLikeSwitch(isChecked);
                if (mStateListener != null) {
                    mStateListener.onLikeMsgSwtich(isChecked);
                }
            } else if (id == R.id.lf_actor_switch_notification) {
                clickId = "recorderroom_floatingbarrage_click";
                args.put("spm", "pgclive.pgcrecorderroom.recordertools.floatingbarrage");
                mSwitchNotification.setChecked(isChecked);
                LFActorDataUtil.setNotificationSwitch(isChecked);
                if (mStateListener != null) {
                    mStateListener.onNotificationSwtich(isChecked);
                }
            }

            // Sent for every non-null button, after the matching branch has written storage and
            // called the listener.
            YKLiveService.getService(UTService.class).reportClick("page_pgc_recorderroom", clickId, args);
        }
    }

    /**
     * Lays the window out full width and as tall as the activity's visible display frame. It is
     * pinned to the bottom with a slide animation, a transparent background and no dimming. A
     * frame height of 0 falls back to MATCH_PARENT.
     */
    private void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.LF_AnimBottom); //底部弹出动画
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        int contextRect = getContextRect(getActivity());
        if (contextRect == 0) contextRect = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contextRect);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.dimAmount = 0;
        window.setAttributes(wl);
    }

    /**
     * Returns the height in pixels of the visible part of the activity's window, as measured by
     * getWindowVisibleDisplayFrame. This can leave out areas such as the status bar or an open
     * keyboard.
     */
    private int getContextRect(Activity context) {
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    /**
     * Every explicit close path in this class ends here, so the listener's onBack follows the
     * fragment's own dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mStateListener != null) {
            mStateListener.onBack();
        }
    }

    /**
     * Each toggle method receives the box's new checked state. onBack is called after the sheet is
     * dismissed.
     */
    public interface SettingItemStateListener {
        void onDanmakuSwtich(boolean enable);

        void onEnterMsgSwtich(boolean enable);

        void onGiftMsgSwtich(boolean enable);

        void onLotteryMsgSwtich(boolean enable);

        void onLikeMsgSwtich(boolean enable);

        void onNotificationSwtich(boolean enable);

        void onBack();
    }
}
