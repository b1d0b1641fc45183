/*
 * Builds a form for binding a mobile number after a login: a number field, an SMS code field, a
 * counting get-code text, a voice-code text and a confirm button. SendSMSComp drives the two
 * get-code texts and is told which number to send to; setupMobile and getMobile are hooks a
 * subclass overrides to supply a fixed number instead of a typed one. A confirm click checks the
 * number and code, then calls PassportManager.bindMobileLogin with the user info token, number,
 * code and region, finishing the host with RESULT_OK on success. The SMS controller is destroyed
 * with the fragment.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ILoginCallback;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.result.Result;
import com.youku.usercenter.passport.sns.SendSMSComp;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.CountingText;
import com.youku.usercenter.passport.view.LoadingButton;

/**
 * Binds a mobile number to the account that just logged in (the login asked for it): the user
 * types the number, gets an SMS code and confirms. Arguments: "userInfoToken", "loginType".
 */
public class MobileInputFragment extends BaseFragment implements View.OnClickListener {
    protected EditText mobileInput;
    protected EditText codeInput;
    protected LoadingButton confirmButton;
    protected SendSMSComp smsController;
    protected String userInfoToken;
    protected String region;

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        Activity activity = getActivity();
        // Missing arguments give a null token and region instead of an exception.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        userInfoToken = args.getString("userInfoToken");
        region = args.getString("region");
        layout = new FragmentLayout(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(R.string.passport_bind_mobile);
        content.addView(title);
        mobileInput = new EditText(activity);
        mobileInput.setHint(R.string.passport_msg_phone_null);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        content.addView(mobileInput);
        codeInput = new EditText(activity);
        codeInput.setHint(R.string.passport_hint_sms_register);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(codeInput);
        CountingText getSms = new CountingText(activity);
        content.addView(getSms);
        TextView voiceSms = new TextView(activity);
        content.addView(voiceSms);
        confirmButton = new LoadingButton(activity);
        confirmButton.setText(R.string.passport_bind);
        confirmButton.setOnClickListener(this);
        content.addView(confirmButton);
        layout.addView(content);
        // The controller needs both get-code texts, so it is created after they exist, and its
        // business type, region and listeners are set before setupMobile uses it.
        smsController = new SendSMSComp(activity, getSms, voiceSms, "page_bindmobile");
        smsController.setBizType("bind");
        // A null or empty region leaves the controller's region untouched.
        if (!TextUtils.isEmpty(region)) {
            smsController.setRegionCode(region);
        }
        smsController.bindListeners();
        // setupMobile runs last because it uses both mobileInput and smsController, which must
        // already exist.
        setupMobile(args);
        return layout;
    }

    /** The number is typed by the user here. */
    protected void setupMobile(Bundle aArgs) {
        // Every edit forwards the whole current text, untrimmed, to the controller, so the number
        // a code is sent to follows the field.
        mobileInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                smsController.setPhoneNumber(s.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
    }

    /**
     * Trimmed so spaces around the typed number neither fail validation nor reach the request; a
     * subclass may return a stored number instead.
     */
    protected String getMobile() {
        return mobileInput.getText().toString().trim();
    }

    @Override
    public void onClick(View aView) {
        // Only the confirm button is handled by this listener.
        if (aView != confirmButton) {
            return;
        }
        final Activity activity = getActivity();
        // An invalid number stops the click here and sends nothing.
        if (!MiscUtil.validatePhoneNumber(activity, getMobile(), null)) {
            return;
        }
        String code = codeInput.getText().toString().trim();
        // An empty code shows a toast and sends nothing.
        if (TextUtils.isEmpty(code)) {
            ToastUtil2.showToast(activity, getString(R.string.passport_msg_sms_null));
            return;
        }
        // The button shows loading from here on; each callback branch stops it before doing
        // anything else.
        confirmButton.startLoading();
        PassportManager.getInstance().bindMobileLogin(new ILoginCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult aResult) {
                confirmButton.stopLoading();
                // Finishing is skipped when the activity is gone or already finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(LoginResult aResult) {
                confirmButton.stopLoading();
                showError(aResult.getResultCode(), aResult.getResultMsg());
            }

            // A recommend-login answer is shown like an error, as this form offers no way to pick
            // an account.
            @Override
            public void onNeedRecommendLogin(Result aResult) {
                confirmButton.stopLoading();
                showError(aResult.getResultCode(), aResult.getResultMsg());
            }
        }, userInfoToken, getMobile(), code, region);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // smsController is null if onCreateView never ran, hence the check.
        if (smsController != null) {
            smsController.destroy();
        }
    }
}
