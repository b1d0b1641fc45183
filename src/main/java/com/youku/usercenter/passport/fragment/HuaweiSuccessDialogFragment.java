/*
 * Shows the success dialog after a Huawei login and tracks its page view. onCreateDialog sets the
 * layout, allows closing by an outside touch and binds the views. It reports the stored login type
 * as "loginfrom" and then clears it. Texts from Login.getSuccessTip() replace the layout defaults
 * only when non-empty. Confirm dismisses the dialog and sends a local "passport_login_benefit"
 * broadcast.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.Login;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;

import java.util.HashMap;

public class HuaweiSuccessDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView confirmButton;
    private TextView titleView;
    private TextView tipView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(R.layout.passport_huawei_success_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        bindViews(dialog);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("loginfrom", UTTracker.getLoginType());
        // Cleared right after it is read, so a later success page is not tagged with this login
        // type.
        UTTracker.setLoginType(null);
        UTTracker.trackPageUpdate(getActivity(), "page_passportsuccess_login", "a2h21.12762763", properties);
        return dialog;
    }

    public void bindViews(Dialog dialog) {
        confirmButton = (TextView) dialog.findViewById(R.id.passport_confirm_btn);
        confirmButton.setOnClickListener(this);

        titleView = (TextView) dialog.findViewById(R.id.passport_title);
        tipView = (TextView) dialog.findViewById(R.id.passport_tip);
        // Each of the three texts is replaced only when the tip supplies a non-empty value,
        // otherwise the layout text stays. Nothing changes when there is no tip.
        if (Login.getSuccessTip() != null) {
            if (!TextUtils.isEmpty(Login.getSuccessTip().submitText)) {
                confirmButton.setText(Login.getSuccessTip().submitText);
            }
            if (!TextUtils.isEmpty(Login.getSuccessTip().title)) {
                titleView.setText(Login.getSuccessTip().title);
            }
            if (!TextUtils.isEmpty(Login.getSuccessTip().content)) {
                tipView.setText(Login.getSuccessTip().content);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button has this listener. It dismisses first and then broadcasts.
        if (view == confirmButton) {
            dismiss();
            LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(new Intent("passport_login_benefit"));
        }
    }
}
