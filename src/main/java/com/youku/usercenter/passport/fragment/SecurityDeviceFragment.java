/*
 * Runs a device verification step in which the user types an SMS code sent to a phone number
 * supplied in the fragment arguments. onAttach reads those arguments, and applyBottomBackground
 * wires the views and a SendSMSComp that sends the code by text or by voice. Typing into the code
 * field caps the input at six characters and enables the next button. submitVerify builds a
 * VerifyDeviceData and hands it to PassportManager.verifyDevice. On success the login type is
 * recorded and the host activity finishes with RESULT_OK; on failure the button stops loading and
 * the server message is shown. dismiss can also broadcast a user-cancel intent.
 */
package com.youku.usercenter.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.ICallback;
import com.youku.usercenter.passport.data.VerifyDeviceData;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.popup.PopupDialog;
import com.youku.usercenter.passport.result.LoginResult;
import com.youku.usercenter.passport.sns.SendSMSComp;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ThemeUtil;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.CountingText;
import com.youku.usercenter.passport.view.LoadingButton;

import java.util.ArrayList;

/**
 * 设备安全验证页面
 */
public class SecurityDeviceFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener{

    /**
     * Values filled from the arguments in onAttach; mobile is sent to the server, while maskMobile
     * is the only form of the number shown on screen.
     */
    private String mobile;
    private String maskMobile;
    private String region;//分区号
    private String passport;
    private String ytid;

    private String loginType;
    private String modifyMobileUrl;//更换手机号地址
    private String modifyMobileText;//更换手机号文案
    /**
     * When true, every dismiss, including back press and the back arrow, sends the local broadcast
     * "action.login.userCancel".
     */
    private boolean needRedirectWhenDismiss; //是否在关闭时发广播

    private TextView titleView;

    private ImageView backView;
    private TextView voiceSmsView;
    private TextView problemView;

    /**
     * Created in applyBottomBackground and released in onDestroyView; its isVoiceSent result
     * decides the code type sent in submitVerify.
     */
    private SendSMSComp codeCounter;
    private CountingText getSmsButton;
    private EditText smsCodeInput;
    private LoadingButton nextButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        // Proceeds only when mobile, maskMobile and ytid are all non-empty; region, passport,
        // login_type and the modify-mobile values are optional and may stay null.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("mobile"))
                && !TextUtils.isEmpty(bundle.getString("maskMobile"))
                && !TextUtils.isEmpty(bundle.getString("ytid"))) {
            mobile = bundle.getString("mobile");
            region = bundle.getString("region");
            maskMobile = bundle.getString("maskMobile");
            ytid = bundle.getString("ytid");
            passport = bundle.getString("passport");
            loginType = bundle.getString("login_type");
            modifyMobileText = bundle.getString("modifyMobileText");
            modifyMobileUrl = bundle.getString("modifyMobileUrl");
            needRedirectWhenDismiss = bundle.getBoolean("needRedirectWhenDismiss");
        } else {
            PassportLogger.logError("arguments not enough from server");
            // needRedirectWhenDismiss has not been read yet on this path, so it is still false and
            // this dismiss sends no cancel broadcast.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createContentView(inflater, container, R.layout.passport_security_device);
    }

    @Override
    protected void applyBottomBackground() {
        super.applyBottomBackground();

        // Uses the layout inflated through createContentView; the back arrow is the only title bar
        // action left visible.
        backView = (ImageView) layout.findViewById(R.id.passport_titlebar_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        View otherView = layout.findViewById(R.id.passport_titlebar_other);
        otherView.setVisibility(View.GONE);

        View closeView = layout.findViewById(R.id.passport_titlebar_close);
        closeView.setVisibility(View.GONE);

        titleView = (TextView) layout.findViewById(R.id.passport_titlebar_title);
        titleView.setText(R.string.passport_security_device_title);

        TextView smsNumberView = (TextView) layout.findViewById(R.id.passport_sms_number);


        // Joins the phone label, the masked number and the title with single spaces, so the full
        // number never appears in the view.
        String mastText = getResources().getString(R.string.passport_phone)
                + " " + maskMobile + " " + getResources().getString(R.string.passport_security_device_title);
        smsNumberView.setText(mastText);

        smsCodeInput = (EditText) layout.findViewById(R.id.passport_sms_code);
        smsCodeInput.setOnClickListener(this);
        smsCodeInput.setOnFocusChangeListener(this);
        smsCodeInput.setHint(R.string.passport_hint_sms_register);
        smsCodeInput.addTextChangedListener(this);

        getSmsButton = (CountingText) layout.findViewById(R.id.passport_get_sms);

        nextButton = (LoadingButton) layout.findViewById(R.id.passport_button);
        nextButton.setDefaultText(getString(R.string.passport_next));
        nextButton.setOnClickListener(this);

        voiceSmsView = (TextView) layout.findViewById(R.id.passport_voice_sms);
        problemView = (TextView) layout.findViewById(R.id.passport_with_problem);
        problemView.setOnClickListener(this);

        //theme
        PassportTheme theme = PassportManager.getInstance().getConfig().mTheme;
        ThemeUtil.setViewBackgroundColor(nextButton,
                theme.getPrimaryBtnBgColor());
        nextButton.setTextColor(theme.getPrimaryBtnTextColor());

        backView.setImageResource(theme.getIconBack());

        //send code
        codeCounter = new SendSMSComp(this.getActivity(), getSmsButton, voiceSmsView,"page_passportidentfication");
        codeCounter.setBizType("verify_device");
        codeCounter.setPhoneNumber(mobile);
        codeCounter.setRegionCode(region);
        codeCounter.bindListeners();

        // The next button starts disabled and is enabled only once the code field has text.
        setNextButtonEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        UTTracker.trackPageUpdate(getActivity(), "page_passportidentfication", "a2h21.8281902", null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Updates the button before truncating. The setText below fires afterTextChanged again;
        // that nested pass sees exactly six characters and stops. For example, pasting "1234567"
        // becomes "123456" with the cursor at position 6.
        updateNextButton();
        String code = smsCodeInput.getText().toString();
        if(code != null && code.length() > 6){
            code = code.substring(0, 6);
            smsCodeInput.setText(code);
            smsCodeInput.setSelection(code.length());
        }
    }

    /**
     * Changes the state only on a transition, so typing more characters does not re-apply the text
     * alpha each time.
     */
    private void updateNextButton() {
        if(nextButton.isEnabled() && !isSmsCodeFilled()) {
            setNextButtonEnabled(false);
        } else if(!nextButton.isEnabled() && isSmsCodeFilled()){
            setNextButtonEnabled(true);
        }
    }

    private boolean isSmsCodeFilled() {
        return !TextUtils.isEmpty(smsCodeInput.getText().toString());
    }

    /**
     * Keeps the RGB of the current text color and swaps only the alpha, 255 when enabled and 154
     * when disabled, so the theme color set in applyBottomBackground is kept.
     */
    private void setNextButtonEnabled(boolean aEnabled) {
        if (aEnabled) {
            nextButton.setEnabled(true);
            int textColor = nextButton.getCurrentTextColor();
            nextButton.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        } else {
            nextButton.setEnabled(false);
            int textColor = nextButton.getCurrentTextColor();
            nextButton.setTextColor(Color.argb(154, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        }
    }

    @Override
    public void onClick(View v) {
        if(v == backView){
            dismiss();
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityReturnClick", "a2h21.8281902.8.1");

        } else if(v == nextButton){
            // While a request is in flight the click is ignored, which prevents a duplicate
            // submission, but the click is still tracked.
            if(!nextButton.isLoading()){
                submitVerify();
            }
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityNextStepButtonClick", "a2h21.8281902.3.1");
        } else if(v == problemView){
            showProblemDialog();
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityQAClick", "a2h21.8281902.4.1");
        } else if(v == smsCodeInput){
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityCodeInputFrameClick", "a2h21.8281902.1.1");
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(v == smsCodeInput) {
            if (hasFocus) {
                UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityCodeInputFrameClick", "a2h21.8281902.1.1");
            }
        }
    }

    private void showProblemDialog(){
        // The list positions match the item order: 0 is the change-mobile or appeal entry, 1 is
        // online service and 2 is the service phone.
        final PopupDialog dialog = new PopupDialog(getActivity(), 1);
        dialog.setOneButtonStyle(true);
        dialog.setOkText(getResources().getString(R.string.passport_cancel));
        dialog.setTitle(getResources().getString(R.string.passport_security_device_alert_title));
        ArrayList<String> items = new ArrayList<String>();
        // The label at position 0 depends on modifyMobileText, but its target depends on
        // modifyMobileUrl, and each is checked on its own.
        if (!TextUtils.isEmpty(modifyMobileText)) {
            items.add(modifyMobileText);
        } else {
            items.add(getResources().getString(R.string.passport_fight_for_account));
        }

        items.add(getResources().getString(R.string.passport_contact_online_service));
        items.add(getResources().getString(R.string.passport_service_phone));
        dialog.setListItems(items);
        dialog.setOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityQACloseClick", "a2h21.8281902.7.1");
            }
        });
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // With a modifyMobileUrl, that page opens with no title; otherwise a fixed
                        // appeal page opens under the appeal title.
                        if (!TextUtils.isEmpty(modifyMobileUrl)) {
                            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityQAChangeMobile", "a2h21.8281902.13.1");
                            MiscUtil.showWebFragment(getActivity(), modifyMobileUrl, null);
                        } else {
                            MiscUtil.showWebFragment(getActivity(), "https://csc.example/feedback-web/appeal.html?head=1&style=1&uid=0&appinfo=ZG86bXdlYg==", getString(R.string.passport_fight_for_account));
                        }

                        break;
                    case 1:
                        PassportConfig config = PassportManager.getInstance().getConfig();
                        MiscUtil.showWebFragment(getActivity(), config.mOnlineService, getString(R.string.passport_online_service));
                        break;
                    case 2:
                        // Starting the dial intent can throw when no activity can handle a tel:
                        // URI; the error is logged, and the dialog still closes below.
                        try {
                            Intent tel = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + getResources().getString(R.string.passport_service_phone_pure)));
                            startActivity(tel);
                        } catch (Exception e) {
                            PassportLogger.logException(e);
                        }
                        break;
                    default:
                        break;
                }
                // Reached for every position, including unknown ones, so any item tap closes the
                // dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
        UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityQAAppear", "a2h21.8281902.9.1");
    }

    private void submitVerify(){
        // The loading state is cleared only in the failure path; on success the activity finishes
        // instead.
        this.nextButton.startLoading();

        final VerifyDeviceData data = new VerifyDeviceData();
        data.mPassport = passport;
        data.mMobile = mobile;
        data.mRegion = region;
        data.mMobileCode = smsCodeInput.getText().toString();
        // Reports "voiceCode" if the last code was sent by voice, so the server checks against the
        // matching channel.
        data.mSendCodeType = codeCounter.isVoiceSent()?"voiceCode":"mobileCode";
        data.mYtid = ytid;

        PassportManager.getInstance().verifyDevice(new ICallback() {
            @Override
            public void onSuccess(AbsResult result) {
                // Both callback paths cast the result to LoginResult.
                handleSuccess((LoginResult)result);
            }
            @Override
            public void onFailure(AbsResult result) {
                handleFailure((LoginResult)result);
            }

            public void handleSuccess(LoginResult aResult) {
              final Activity activity = getActivity();

              // Records the login type before the activity null check, so it happens even if the
              // fragment is already detached.
              LoginRecordManager.getInstance(activity).recordLoginType(loginType);

              if (activity != null) {
                  PassportConfig config = PassportManager.getInstance().getConfig();
                  if (config.mSuccessToast) {
                      ToastUtil2.showToast(activity,
                              aResult.getResultMsg(), 1);
                  }
                  // RESULT_OK tells the caller that verification finished, and finish closes the
                  // whole flow and not just this fragment.
                  activity.setResult(Activity.RESULT_OK);
                  activity.finish();
              }
            }


            public void handleFailure(final LoginResult aResult) {
                final Activity activity = getActivity();
                if (activity != null) {
                    // Posts the view and toast work to the UI thread, whichever thread the
                    // callback arrives on; if the fragment is detached, nothing happens.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nextButton.stopLoading();
                            ToastUtil2.showToast(activity, aResult.getResultMsg(), 2);
                        }
                    });
                }
            }

        }, data);
    }

    @Override
    public void onDestroyView() {
        // codeCounter exists only after applyBottomBackground has run, hence the null check.
        if(codeCounter != null){
            codeCounter.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (needRedirectWhenDismiss) {
            // Sent after super.dismiss and looked up through getActivity, so listeners registered
            // locally in the host learn that the user backed out.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.login.userCancel"));
        }
    }
}
