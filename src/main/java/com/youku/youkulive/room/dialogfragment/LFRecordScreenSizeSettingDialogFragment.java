/*
 * Shows a bottom-anchored sheet with a radio group for the recording screen size, stored as "1"
 * for standard and "2" for expanded. initView reads the saved value to preselect a button. Each
 * later change saves the new value through LFActorDataUtil, reports a click event and notifies the
 * optional SizeSettingListener. Closing calls onBack on that listener after the fragment is
 * dismissed.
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
import android.widget.RadioGroup;

import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;

import java.util.HashMap;

/**
 * @Description:录制画面的尺寸，"1"标准尺寸，"2"扩展尺寸
 */
public class LFRecordScreenSizeSettingDialogFragment extends DialogFragment {
    private Dialog mDialog;
    private View mBackView;
    private SizeSettingListener mListener;
    private RadioGroup mRadioGroup;
    /**
     * Holds "1" or "2" once a button is chosen. Until then it holds whatever LFActorDataUtil
     * returned.
     */
    private String mSelectedModel;

    public void setScreenSizeListener(SizeSettingListener listener) {
        mListener = listener;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.lf_theme_dialog_share);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lf_dialog_actor_screen_size_setting);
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
        mBackView = dialog.findViewById(R.id.lf_iv_back);
        mBackView.setOnClickListener(v -> {
            dismiss();
        });
        mRadioGroup = dialog.findViewById(R.id.lf_actor_screen_model_group);
        mSelectedModel = LFActorDataUtil.getScreenSizeModel();
        // Any stored value other than "1" or "2", null included, leaves the group as the layout
        // declares it.
        if ("1".equals(mSelectedModel)) {
            mRadioGroup.check(R.id.rd_checked_standard);
        } else if ("2".equals(mSelectedModel)) {
            mRadioGroup.check(R.id.rd_checked_expand);
        }
        // Attached after the preselection, so restoring the saved size neither saves nor reports
        // anything.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch runs in the same order: report the click, update the field, save it,
                // then notify the listener.
                if (checkedId == R.id.rd_checked_standard) {
                    reportCheckClick(false);
                    mSelectedModel = "1";
                    LFActorDataUtil.setScreenSizeModel(mSelectedModel);
                    if (mListener != null) {
                        mListener.onStandardSelected();
                    }
                } else if (checkedId == R.id.rd_checked_expand) {
                    reportCheckClick(true);
                    mSelectedModel = "2";
                    LFActorDataUtil.setScreenSizeModel(mSelectedModel);
                    if (mListener != null) {
                        mListener.onExpandSelected();
                    }
                }
            }
        });
    }

    /**
     * Builds the click event. The expanded choice reports the "big" click id and spm, and the
     * standard choice reports the "normal" ones, both under the same page name.
     */
    private void reportCheckClick(boolean isExpand) {
        HashMap<String, String> args = new HashMap<>();
        String clickId = "recorderroom_recordernormal_click";
        if (isExpand) {
            clickId = "recorderroom_recorderbig_click";
            args.put("spm", "pgclive.pgcrecorderroom.recordertools.recorderbig");
        } else {
            args.put("spm", "pgclive.pgcrecorderroom.recordertools.recordernormal");
        }
        YKLiveService.getService(UTService.class).reportClick("page_pgc_recorderroom", clickId, args);
    }

    /**
     * The root and back views close through here, so the listener gets onBack after the dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onBack();
        }
    }

    /**
     * Lays the window out full width, with a height equal to the activity's visible frame, bottom
     * gravity, a slide animation and no dimming. A zero frame height becomes MATCH_PARENT.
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

    public interface SizeSettingListener {
        void onBack();

        void onExpandSelected();

        void onStandardSelected();
    }
}
