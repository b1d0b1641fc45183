/*
 * Builds a dialog from passport_relation_sms_dialog with its code row hidden, a tip naming the
 * "role" argument and the "mobile" argument prefilled for editing. Confirm trims the number,
 * rejects an empty one with a toast, disables itself and calls RelationManager.submitSmsCode with
 * the number and the "region" argument. Every callback re-enables the button, and a failure also
 * toasts the server message; the close button dismisses through onCloseClicked.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.RelationManager;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.result.SMSResult;
import com.youku.usercenter.passport.util.ToastUtil2;

/**
 * Invites a family member to log in: shows the member's role and mobile (the user may change it)
 * and sends the invitation code by SMS through RelationManager, which closes this dialog when the
 * server is done with it (it stays open on code 543, to try again).
 */
public class SmsInviteFragment extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private Button confirmButton;
    private EditText mobileEdit;
    private String region;

    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanceState) {
        Dialog dialog = super.onCreateDialog(aSavedInstanceState);
        dialog.setContentView(R.layout.passport_relation_sms_dialog);
        // Touching outside does not close the dialog, so it is closed through the close button.
        dialog.setCanceledOnTouchOutside(false);
        View root = dialog.getWindow().getDecorView();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        region = args.getString("region");

        TextView content = (TextView) root.findViewById(R.id.passport_content);
        // A missing role fills the tip with an empty string rather than null.
        content.setText(getString(R.string.passport_relation_invite_tips, args.getString("role", "")));
        mobileEdit = (EditText) root.findViewById(R.id.passport_mobile);
        mobileEdit.setText(args.getString("mobile"));
        // The layout's code row is not used by an invitation and is hidden.
        root.findViewById(R.id.passport_sms_code_layout).setVisibility(View.GONE);
        closeButton = root.findViewById(R.id.passport_close);
        closeButton.setOnClickListener(this);
        confirmButton = (Button) root.findViewById(R.id.passport_confirm);
        confirmButton.setText(R.string.passport_relation_send_invite);
        confirmButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View aView) {
        if (aView == closeButton) {
            onCloseClicked();
        } else if (aView == confirmButton) {
            String mobile = mobileEdit.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil2.showToast(getActivity(), getString(R.string.passport_msg_phone_null));
                return;
            }
            // Disabled so repeated taps cannot send the invitation again while the request runs;
            // each callback turns it back on.
            confirmButton.setEnabled(false);
            RelationManager.getInstance().submitSmsCode(new CaptchaCallback<SMSResult>() {
                @Override
                public void onCaptchaRequired(SMSResult aResult) {
                    enableConfirm();
                }

                @Override
                public void onSliderRequired(SMSResult aResult) {
                    enableConfirm();
                }

                @Override
                public void onSuccess(SMSResult aResult) {
                    // Success only re-enables the button; the dialog is not dismissed here.
                    enableConfirm();
                }

                @Override
                public void onFailure(SMSResult aResult) {
                    enableConfirm();
                    ToastUtil2.showToast(getActivity(), aResult.getResultMsg(), 2);
                }
            }, mobile, region);
        }
    }

    private void enableConfirm() {
        // The null check covers a call made before onCreateDialog has set the button.
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
        }
    }
}
