/*
 * Shows a dialog that sends an SMS code to the mobile number in the "login_args" LoginArgument and
 * logs in with the code the user types. onCreateDialog reads the arguments and wires the close,
 * send and confirm buttons to onClick, which routes to sendCode or login. Both call
 * PassportManager asynchronously and disable their button until the answer comes back. A
 * successful login is handed to RelationManager and closes the dialog; every other login outcome
 * goes through fail, which re-enables the confirm button and passes the error to RelationManager.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.passport.libs.LoginArgument;
import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.RelationManager;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.data.SMSData;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.result.SMSResult;
import com.youku.usercenter.passport.util.ToastUtil2;

/**
 * A recommended login with an SMS code ("login_args" of type mobile_sms_code): sends the code to
 * the recommended account's mobile and logs in with it; RelationManager takes the result.
 */
public class SmsLoginFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Null when the fragment has no arguments or no "login_args"; onClick then closes the dialog
     * instead of sending a code or logging in.
     */
    private LoginArgument loginArgs;
    private View closeButton;
    private Button sendButton;
    private Button confirmButton;
    private EditText codeEdit;

    @Override
    public Dialog onCreateDialog(Bundle aSavedInstanceState) {
        Dialog dialog = super.onCreateDialog(aSavedInstanceState);
        dialog.setContentView(R.layout.passport_relation_sms_dialog);
        // Only the close button or a finished login should end the dialog, so a tap outside it is
        // ignored.
        dialog.setCanceledOnTouchOutside(false);
        View root = dialog.getWindow().getDecorView();
        loginArgs = getArguments() == null ? null : (LoginArgument) getArguments().getParcelable("login_args");
        // Shows the masked number and falls back to the full loginMobile only when maskMobile is
        // null or empty. With no arguments the tip gets an empty string.
        String shown = loginArgs == null ? "" : (TextUtils.isEmpty(loginArgs.maskMobile) ? loginArgs.loginMobile : loginArgs.maskMobile);

        TextView content = (TextView) root.findViewById(R.id.passport_content);
        content.setText(getString(R.string.passport_relation_sms_login_tips, shown));
        // The number comes fixed from the arguments, so the layout's mobile field is hidden and
        // only the code field is used.
        root.findViewById(R.id.passport_mobile).setVisibility(View.GONE);
        codeEdit = (EditText) root.findViewById(R.id.passport_sms_code);
        sendButton = (Button) root.findViewById(R.id.passport_send_sms);
        sendButton.setOnClickListener(this);
        closeButton = root.findViewById(R.id.passport_close);
        closeButton.setOnClickListener(this);
        confirmButton = (Button) root.findViewById(R.id.passport_confirm);
        confirmButton.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View aView) {
        // Close is checked before the null test so it always works. With null loginArgs any other
        // button also just closes, which keeps sendCode and login from reading a null loginArgs.
        if (aView == closeButton) {
            onCloseClicked();
        } else if (loginArgs == null) {
            onCloseClicked();
        } else if (aView == sendButton) {
            sendCode();
        } else if (aView == confirmButton) {
            // Trimmed first, so a code made only of spaces counts as empty and shows the toast
            // instead of starting a login.
            String code = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil2.showToast(getActivity(), getString(R.string.passport_msg_sms_null));
                return;
            }
            login(code);
        }
    }

    private void sendCode() {
        SMSData data = new SMSData();
        data.mMobile = loginArgs.loginMobile;
        data.mBizType = "login";
        data.mCodeType = "mobileCode";
        // Disabled until the answer arrives, and only the failure path re-enables it. After a
        // successful send the button stays off for the rest of this dialog.
        sendButton.setEnabled(false);
        PassportManager.getInstance().sendSMS(new CaptchaCallback<SMSResult>() {
            @Override
            public void onCaptchaRequired(SMSResult aResult) {
                // A captcha or slider challenge is not handled in this dialog; it is reported like
                // a failure, which also re-enables the send button.
                onFailure(aResult);
            }

            @Override
            public void onSliderRequired(SMSResult aResult) {
                onFailure(aResult);
            }

            @Override
            public void onSuccess(SMSResult aResult) {
                ToastUtil2.showToast(getActivity(), getString(R.string.aliuser_youku_code_sent), 1);
            }

            @Override
            public void onFailure(SMSResult aResult) {
                sendButton.setEnabled(true);
                ToastUtil2.showToast(getActivity(), aResult.getResultMsg(), 2);
            }
        }, data);
    }

    private void login(String aCode) {
        LoginData data = new LoginData();
        // The same login type as the "login_args" type this dialog serves. mSendCodeType matches
        // the mCodeType that sendCode asked for.
        data.mLoginType = "mobile_sms_code";
        data.mPassport = loginArgs.loginMobile;
        data.mMobileCode = aCode;
        data.mSendCodeType = "mobileCode";
        // Blocks a second submit while the request runs. fail re-enables the button; on success
        // the dialog is dismissed instead.
        confirmButton.setEnabled(false);
        PassportManager.getInstance().login(new LoginCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult aResult) {
                Activity activity = getActivity();
                // RelationManager receives the result before the dismiss. dismissAllowingStateLoss
                // lets the dialog close even if the activity state was saved while the request was
                // running.
                RelationManager.getInstance().onLoginSuccess(activity, aResult);
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(LoginResult aResult) {
                // Every non-success outcome goes through fail, including the verify, bind,
                // recommend, risk and protocol requests; none of them is handled in this dialog.
                fail(aResult);
            }

            @Override
            public void onCaptchaRequired(LoginResult aResult) {
                fail(aResult);
            }

            @Override
            public void onSliderRequired(LoginResult aResult) {
                fail(aResult);
            }

            @Override
            public void onVerifyRequired(Result aResult) {
                fail(aResult);
            }

            @Override
            public void onBindRequired(Result aResult) {
                fail(aResult);
            }

            @Override
            public void onNeedRecommendLogin(Result aResult) {
                fail(aResult);
            }

            @Override
            public void onRiskIntercept(Result aResult) {
                fail(aResult);
            }

            @Override
            public void onNeedShowProtocol(Result aResult) {
                fail(aResult);
            }
        }, data);
    }

    private void fail(AbsResult aResult) {
        // Guarded because fail runs from an async callback and the field is only set once
        // onCreateDialog has run.
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
        }
        // The result code and message go to RelationManager's error alert, unlike sendCode's
        // failures, which only show a toast.
        RelationManager.getInstance().showErrorAlert(getActivity(), aResult.getResultCode(), aResult.getResultMsg());
    }
}
