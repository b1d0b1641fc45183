// Stand-in for com.ali.user.mobile.login.ui.RegProtocolDialog (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.ui.R;

/** Asks to accept the registration protocol before a registration. */
public class RegProtocolDialog extends DialogFragment implements View.OnClickListener {
    private String mRegTip;
    private String mPositiveText;
    private View.OnClickListener mPositiveListener;

    protected int getLayoutContent() {
        return R.layout.aliuser_protocol_u;
    }

    public void setRegTip(String aTip) {
        mRegTip = aTip;
    }

    public void setPositive(String aText, View.OnClickListener aListener) {
        mPositiveText = aText;
        mPositiveListener = aListener;
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View view = aInflater.inflate(getLayoutContent(), aContainer, false);
        TextView tip = (TextView) view.findViewById(R.id.aliuser_reg_tips);
        if (tip != null && mRegTip != null) {
            tip.setText(mRegTip);
        }
        TextView positive = (TextView) view.findViewById(R.id.aliuser_protocol_agree);
        if (positive != null) {
            if (mPositiveText != null) {
                positive.setText(mPositiveText);
            }
            positive.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View aView) {
        if (aView.getId() == R.id.aliuser_protocol_agree && mPositiveListener != null) {
            mPositiveListener.onClick(aView);
        }
        dismissAllowingStateLoss();
    }
}
