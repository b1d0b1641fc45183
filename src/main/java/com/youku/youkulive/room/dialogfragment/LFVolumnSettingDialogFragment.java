/*
 * Shows a bottom-anchored sheet with an IndicatorSeekBar for microphone volume. setArguments reads
 * the saved volume. initView puts it on the seek bar and colours two marker views by whether it is
 * below, or at least, half the bar's maximum. The change listener recolours the markers as the
 * thumb crosses that midpoint. The new volume is saved and passed to the SeekListener only when
 * the user lifts the thumb.
 */
package com.youku.youkulive.room.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.dialogfragment.widget.IndicatorSeekBar;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;

/**
 * @Description: 麦克风音量设置
 */
public class LFVolumnSettingDialogFragment extends DialogFragment {
    private Dialog mDialog;
    private IndicatorSeekBar mSeekBar;
    private View mBackView;
    private SeekListener mListener;
    /**
     * Loaded in setArguments, so it stays 0 if that is never called. It is then updated on every
     * progress change.
     */
    private int mProgress;
    public static final String PROGRESS = "progress";
    private View mRightPoint;
    private View mCenterPoint;
    /**
     * Replaced by the seek bar's real maximum in initView, so the 200 here only holds until then.
     */
    private float seekBarMax = 200;

    public void setSeekListener(SeekListener listener) {
        mListener = listener;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mProgress = LFActorDataUtil.getActorVolumn();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.lf_theme_dialog_share);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lf_dialog_actor_volume_setting);
        mDialog.setCanceledOnTouchOutside(true);
        setDialogWindow(mDialog);//设置成底部弹出
        initView(mDialog);
        return mDialog;
    }

    private void initView(Dialog dialog) {
        View mRootLayout = dialog.findViewById(R.id.rootLayout);
        mRootLayout.setOnClickListener((v) -> {
            dismiss();
        });
        mSeekBar = dialog.findViewById(R.id.lf_volumn_seekbar);
        mBackView = dialog.findViewById(R.id.lf_iv_back);
        mRightPoint = dialog.findViewById(R.id.lf_volumn_seekbar_right_point);
        mCenterPoint = dialog.findViewById(R.id.lf_volumn_seekbar_center_point);
        mSeekBar.setProgress(mProgress);
        seekBarMax = mSeekBar.getMax();

        //#00D3FF #C1C1C1
        int seekColor = Color.parseColor("#00D3FF");
        int unSeekColor = Color.parseColor("#C1C1C1");
        // With a maximum of 200 the split is at 100. Progress 99 paints both markers in the unseek
        // colour. Progress 100 paints only the centre marker in the seek colour and leaves the
        // right marker as the layout set it.
        if (mProgress < seekBarMax / 2.0f) {
            mCenterPoint.setBackgroundColor(unSeekColor);
            mRightPoint.setBackgroundColor(unSeekColor);
            mCurrentSeekColor = unSeekColor;
        } else if (mProgress >= seekBarMax / 2.0f) {
            mCenterPoint.setBackgroundColor(seekColor);
            mCurrentSeekColor = seekColor;
        }

        mSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

                // Comparing against mCurrentSeekColor makes each recolouring happen once per
                // midpoint crossing rather than on every progress event.
                if (progress < seekBarMax / 2.0f && mCurrentSeekColor != unSeekColor) {
                    mCenterPoint.setBackgroundColor(unSeekColor);
                    mRightPoint.setBackgroundColor(unSeekColor);
                    mCurrentSeekColor = unSeekColor;
                } else if (progress >= seekBarMax / 2.0f && mCurrentSeekColor != seekColor) {
                    mCenterPoint.setBackgroundColor(seekColor);
                    mCurrentSeekColor = seekColor;
                }
                mProgress = progress;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Saving sits inside the listener check, so with no SeekListener set the released
                // value is not stored.
                if (mListener != null) {
                    if (seekBar != null) {
                        mListener.onProgress(seekBar.getProgress());
                        LFActorDataUtil.setActorVolumn(seekBar.getProgress());
                    }
                }
            }
        });

        mBackView.setOnClickListener((v) -> {
            dismiss();
        });

    }

    /**
     * The colour the markers were last painted with. The change listener compares against it to
     * skip repeated setBackgroundColor calls.
     */
    private int mCurrentSeekColor;


    /**
     * The root and back views close through here, so onBack reaches the listener after the
     * dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onBack();
        }
    }

    /**
     * Lays the window out full width and as tall as the activity's visible frame, anchored to the
     * bottom, with a transparent background and no dim. A zero frame height falls back to
     * MATCH_PARENT.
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
     * @return 窗口可见区域的高度
     */
    private int getContextRect(Activity context) {
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    public interface SeekListener {
        void onBack();

        void onProgress(int progress);
    }
}
