/*
 * Builds its content from a layout in onCreate and wires the two buttons to an optional listener.
 * With no listener set, agree still closes the dialog and disagree does nothing. Back and outside
 * touches are both turned off in the constructor, so agree is the only button that closes the
 * dialog.
 */
package com.youku.youkulive.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.youku.youkulive.R;

/**
 * First-run consent: "agree" closes the dialog and tells the listener; "disagree" tells the
 * listener and the dialog stays. It can't be cancelled by touching outside.
 */
public class PrivacyPolicyDialog extends Dialog {

    public interface OnSelectListener {
        void onAgree();

        void onDisAgree();
    }

    private OnSelectListener mListener;

    public PrivacyPolicyDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yklive_dialog_privacy_policy);
        findViewById(R.id.privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the listener is called afterwards.
                dismiss();
                if (mListener != null) {
                    mListener.onAgree();
                }
            }
        });
        findViewById(R.id.privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree leaves the dialog showing; closing it or asking again is up to the
                // listener.
                if (mListener != null) {
                    mListener.onDisAgree();
                }
            }
        });
    }
}
