// Stand-in for com.ali.user.mobile.login.ui.FingerPrintLoginFragment (Alibaba account login SDK, not served): no fingerprint service here
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.login.presenter.BaseLoginPresenter;
import com.ali.user.mobile.model.CommonCallback;

/**
 * The fingerprint dialog (set up, or log in with, a fingerprint). There is no fingerprint sensor
 * service here: the dialog only offers to cancel, and a fingerprint is never authenticated.
 */
public class FingerPrintLoginFragment extends DialogFragment {
    protected CommonCallback mCommonCallback;
    protected String mPageName;
    protected String mControlName;
    protected String mSpm;
    protected BaseLoginPresenter mPresenter;
    protected int status;
    protected int scene;
    private View.OnClickListener mCancelListener;

    public FingerPrintLoginFragment() {
    }

    public FingerPrintLoginFragment(int aScene) {
        scene = aScene;
    }

    public void setCancelButtonListener(View.OnClickListener aListener) {
        mCancelListener = aListener;
    }

    /** Tracks that the fingerprint was asked for. */
    protected void sendFingerprintAuthUT() {
        com.ali.user.mobile.log.UserTrackAdapter.sendControlUT(mPageName, mControlName, mSpm, null);
    }

    /** Runs after a fingerprint matched. */
    protected void afterAuthenticatedSucceed() {
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getActivity());
        message.setText(com.ali.user.mobile.ui.R.string.aliuser_fingerprint_try_other);
        layout.addView(message);
        Button cancel = new Button(getActivity());
        cancel.setText(com.ali.user.mobile.ui.R.string.passport_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View aView) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(aView);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        layout.addView(cancel);
        return layout;
    }
}
