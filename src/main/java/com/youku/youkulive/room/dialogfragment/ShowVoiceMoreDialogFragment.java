/*
 * Builds the voice room's "more" sheet, a full-width bottom dialog with microphone, background and
 * Aplus buttons. Its window is set up the same way as the recorder tools sheet, sized to the
 * activity's visible frame with MATCH_PARENT as the fallback. Each tap on a button is forwarded to
 * the OnItemClick listener and then closes the sheet. No analytics events are sent and no icons
 * are drawn from state.
 */
package com.youku.youkulive.room.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.youku.youkulive.room.actor.R;

public class ShowVoiceMoreDialogFragment extends DialogFragment implements View.OnClickListener{
    private Dialog mDialog;
    private OnItemClick mItemClick;
    private TextView mMicBtn;
    private TextView mBgBtn;
    private TextView mTextAplusBtn;
    /**
     * setArguments does not set this flag, so it starts false on every new instance and the first
     * Aplus tap reports true.
     */
    private boolean isAplus;

    public void setItemClick(OnItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Only stores the bundle; no argument is read into the flag.
        super.setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.lf_theme_dialog_share);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lf_dialog_actor_voice_more);
        mDialog.setCanceledOnTouchOutside(true);
        setDialogWindow(mDialog);
        initView(mDialog);
        return mDialog;
    }
    private void initView(Dialog dialog){
        // The root fills the window, so a tap outside the three buttons closes the sheet.
        View mRootLayout = dialog.findViewById(R.id.voiceRootLayout);
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mMicBtn = (TextView) dialog.findViewById(R.id.lf_more_mic_voice);
        mBgBtn = (TextView) dialog.findViewById(R.id.lf_more_redpacket);
        mTextAplusBtn = (TextView) dialog.findViewById(R.id.lf_more_aplus_voice);
        mMicBtn.setOnClickListener(this);
        mBgBtn.setOnClickListener(this);
        mTextAplusBtn.setOnClickListener(this);
    }

    private void setDialogWindow(Dialog dialog) {
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.LF_AnimBottom);
        win.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        // A visible frame height of 0 is replaced with MATCH_PARENT below.
        int height = getContextRect(getActivity());

        if (height == 0) {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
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
        // With no listener set, taps are ignored and the sheet stays open.
        if(mItemClick != null){
            if(v.getId() == R.id.lf_more_mic_voice){
                // Unlike the recorder sheet, each branch calls the listener before closing the
                // sheet.
                mItemClick.onMicPhoneClick();
                dismissAllowingStateLoss();
            }else if(v.getId() == R.id.lf_more_redpacket){
                mItemClick.onBgClick();
                dismissAllowingStateLoss();
            }else if(v.getId() == R.id.lf_more_aplus_voice){
                // The toggle lasts only for this instance's life, and a new instance starts at
                // false again.
                isAplus = !isAplus;
                mItemClick.onAplus(isAplus);
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnItemClick{
        void onMicPhoneClick();
        void onBgClick();
        void onAplus(boolean isAplusOpen);
    }
}
