/*
 * Builds the recorder room's "more tools" sheet, a full-width dialog anchored to the bottom with
 * camera, floating window, microphone, Aplus and screen setting buttons. The caller passes the
 * camera and Aplus states through setArguments and sets an OnItemClick listener before showing it.
 * onCreateDialog sizes the window, binds the buttons, draws their icons from the two flags and
 * reports one exposure event. Each tap on a button is forwarded to the listener and closes the
 * sheet, and the floating, microphone and screen setting taps also report a click event.
 */
package com.youku.youkulive.room.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;

import java.util.HashMap;

public class ShowRecordMoreDialogFragment extends DialogFragment implements View.OnClickListener{
    private Dialog mDialog;
    private OnItemClick mItemClick;
    private TextView mOpenCameraBtn;
    private TextView mFloatingSettingBtn;
    private TextView mMicphoneBtn;
    private TextView mTextAplus;
    private TextView mTextScreenSetting;
    /**
     * Camera and Aplus states set from the arguments bundle; a tap on either button flips its flag
     * and passes the new value to the listener.
     */
    private boolean isCameraOpen;
    private boolean isAplus;
    public static final String IS_CAMERA_OPEN = "isCameraOpen";
    public static final String IS_APLUS_OPEN = "isAplusOpen";
    public void setItemClick(OnItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The flags are read here, so the bundle must be passed before the dialog is created for
        // the icons to match; a missing key reads as false.
        isCameraOpen = bundle.getBoolean(IS_CAMERA_OPEN);
        isAplus = bundle.getBoolean(IS_APLUS_OPEN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.lf_theme_dialog_share);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lf_dialog_actor_record_more);
        mDialog.setCanceledOnTouchOutside(true);
        // The window is sized and placed before the views are bound, so the buttons are laid out
        // inside the final window.
        setDialogWindow(mDialog);
        initView(mDialog);
        return mDialog;
    }
    private void initView(Dialog dialog){
        // The root layout fills the window, so a tap anywhere outside the buttons reaches this
        // listener and closes the sheet.
        View mRootLayout = dialog.findViewById(R.id.rootLayout);
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOpenCameraBtn = (TextView) dialog.findViewById(R.id.lf_actor_open_camera);
        mFloatingSettingBtn = (TextView) dialog.findViewById(R.id.lf_actor_float_window_setting);
        mMicphoneBtn = (TextView) dialog.findViewById(R.id.lf_actor_mic_setting);
        mTextAplus = (TextView) dialog.findViewById(R.id.lf_more_aplus);
        mTextScreenSetting = (TextView) dialog.findViewById(R.id.lf_screen_setting);
        mOpenCameraBtn.setOnClickListener(this);
        mFloatingSettingBtn.setOnClickListener(this);
        mMicphoneBtn.setOnClickListener(this);
        mTextAplus.setOnClickListener(this);
        mTextScreenSetting.setOnClickListener(this);
        // The icons show the state passed in the arguments and are not redrawn after a tap,
        // because every tap closes the sheet.
        updateCameraBtn(isCameraOpen);
        updateAplusBtn(isAplus);
        // Runs on each dialog creation, so every time the sheet is shown one exposure event is
        // sent.
        reportExpose();
    }

    private void reportExpose() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("spm", "pgclive.pgcrecorderroom.recordertools.tools");
        String controlName = "recorderroom_camera_display";
        YKLiveService.getService(UTService.class).reportExpose("page_pgc_recorderroom", controlName, properties);
    }

    private void updateCameraBtn(boolean cameraOpen) {
        Drawable cameraDrawable;
        cameraDrawable = getResources().getDrawable(cameraOpen ? R.drawable.lf_icon_open_camera : R.drawable.lf_icon_close_camera);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        cameraDrawable.setBounds(0, 0, cameraDrawable.getMinimumWidth(),cameraDrawable.getMinimumHeight());
        mOpenCameraBtn.setCompoundDrawablePadding(UIUtil.dip2px(6));
        // Only the top slot is set, placing the icon above the label with a 6dp gap.
        mOpenCameraBtn.setCompoundDrawables(null,cameraDrawable,null,null);
    }

    private void updateAplusBtn(boolean isAplus) {
        Drawable cameraDrawable;
        cameraDrawable = getResources().getDrawable(isAplus ? R.drawable.lf_icon_aplus_on : R.drawable.lf_icon_aplus_off);
        cameraDrawable.setBounds(0, 0, cameraDrawable.getMinimumWidth(),cameraDrawable.getMinimumHeight());
        mTextAplus.setCompoundDrawablePadding(UIUtil.dip2px(6));
        mTextAplus.setCompoundDrawables(null,cameraDrawable,null,null);
    }

    private void setDialogWindow(Dialog dialog) {
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.LF_AnimBottom);
        win.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        // The height is that of the activity's visible display frame, so the sheet covers the area
        // not taken up by system decorations.
        int height = getContextRect(getActivity());

        // The frame can measure 0, for example before the activity's window has been laid out; the
        // window then falls back to MATCH_PARENT height.
        if (height == 0) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // A dim amount of 0 together with the transparent background leaves the room behind the
        // sheet fully visible.
        params.dimAmount = 0.0f;
        win.setAttributes(params);
    }


    private int getContextRect(Activity context) {
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on a button does nothing and the sheet stays open.
        if(mItemClick != null){
            if(v.getId() == R.id.lf_more_aplus){
                // For example, opened with isAplusOpen true, the tap sets the flag to false and
                // reports false.
                isAplus = !isAplus;
                mItemClick.onAplus(isAplus);
                dismissAllowingStateLoss();
            }else if(v.getId() == R.id.lf_actor_open_camera){
                isCameraOpen = !isCameraOpen;
                mItemClick.onCameraOpenClick(isCameraOpen);
                // This branch uses dismiss(), while the other branches use
                // dismissAllowingStateLoss(), which also closes the sheet after the host's state
                // has been saved.
                dismiss();
            }else if(v.getId() == R.id.lf_actor_float_window_setting){
                // Here the sheet closes before the listener runs, and the click is reported last.
                dismissAllowingStateLoss();
                mItemClick.onFloatingSettingClick();
                reportFloatingClick();
            }else if(v.getId() == R.id.lf_actor_mic_setting){
                dismissAllowingStateLoss();
                mItemClick.onMicphoneClick();
                reportMicClick();
            }else if(v.getId() == R.id.lf_screen_setting){
                // For the screen setting, the click is reported before the sheet closes and before
                // the listener runs.
                reportScreenSettingClick();
                dismissAllowingStateLoss();
                mItemClick.onSizeSettingClick();
            }
        }
    }

    private void reportFloatingClick() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("spm", "pgclive.pgcrecorderroom.recordertools.floating");
        String controlName = "recorderroom_floating_click";
        YKLiveService.getService(UTService.class).reportClick("page_pgc_recorderroom", controlName, properties);
    }

    private void reportMicClick() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("spm", "pgclive.pgcrecorderroom.recordertools.microphone");
        String controlName = "recorderroom_microphone_click";
        YKLiveService.getService(UTService.class).reportClick("page_pgc_recorderroom", controlName, properties);
    }

    private void reportScreenSettingClick() {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("spm", "pgclive.pgcrecorderroom.recordertools.recorder");
        String controlName = "recorderroom_recorder_click";
        YKLiveService.getService(UTService.class).reportClick("page_pgc_recorderroom", controlName, properties);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnItemClick{
        void onCameraOpenClick(boolean isOpenCamera);
        void onFloatingSettingClick();
        void onMicphoneClick();
        void onSizeSettingClick();
        void onAplus(boolean isAplusOpen);
    }
}
