/*
 * A send-verification-code widget built from a countdown "get code" view and a "voice code" link.
 * Clicking the countdown view runs requestSms. From the second request on, it first offers a
 * voice-or-text choice. sendSms builds SMSData from the phone, region and bizType and calls
 * PassportManager.sendSMS. Its callback starts or stops the countdown, counts text sends and
 * informs the listener. smsSentCount and countingText's enabled state together decide whether the
 * voice link shows and whether it is clickable. updateVoiceView recomputes this on bind, after
 * each send and when the countdown ends.
 */
package com.youku.usercenter.passport.sns;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.youku.passport.result.AbsResult;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.callback.CaptchaCallback;
import com.youku.usercenter.passport.data.PassportData;
import com.youku.usercenter.passport.data.SMSData;
import com.youku.usercenter.passport.fragment.RegionListFragment;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.popup.PopupDialog;
import com.youku.usercenter.passport.result.CaptchaResult;
import com.youku.usercenter.passport.result.SMSResult;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.ToastUtil2;
import com.youku.usercenter.passport.view.CountingText;

/**
 * UI Component for building send-SMS functionality.
 * <p>
 * Call {@link #bindListeners()} and {@link #unbindListeners()} on page's onResume and onPause.
 * Call {@link #destroy()} on page's onDestroy.
 */
public class SendSMSComp implements View.OnClickListener, CountingText.CountdownListener {

    public interface SendSMSListener {
        /**
         * 在请求信息前的回调。在UI线程中回调。
         */
        @UiThread
        default void onSmsSending() {
        }

        /**
         * 发送信息成功的回调。在工作线程中回调。
         */
        @WorkerThread
        default void onSmsSent() {
        }

        /** The code was sent (the register screen's form of onSmsSent). */
        default void onSendSuccess() {
        }

        /** Sending the code failed. */
        default void onSendFailed() {
        }
    }

    private CountingText countingText;
    private TextView voiceSmsView;
    private Activity activity;
    private String phoneNumber;
    /**
     * Whether the most recent request was voice. It is set as soon as the request is issued,
     * whatever its outcome.
     */
    private boolean voiceSent = false;
    /**
     * Counts finished text-code requests, both successes and failures; voice requests never add to
     * it. At exactly 1 the choice dialog appears, and at 1 or more the voice link is shown.
     */
    private int smsSentCount = 0;
    @PassportData.BizType
    private String bizType = "login";
    /**
     * Filled with resource defaults in the constructor. Only region.region reaches the request.
     */
    private RegionListFragment.RegionModel region = new RegionListFragment.RegionModel();

    private SendSMSListener listener;

    /**
     * When false, requestSms always sends a text code directly.
     */
    private boolean showCodeTypeDialog = true;
    /**
     * Selects which tracking events fire; a null or unknown name tracks nothing.
     */
    private String pageName;

    @ColorRes
    // Span color used for the voice-sms text.
    private int hintColorRes = R.color.passport_edittext_hint_color;

    /**
     * After construction, {@link #setListener}, {@link #setBizType} , {@link #setPhoneNumber} need
     * to be explicitly called,
     * and {@link #bindListeners()} is necessary, which is good to be called onResume().
     *
     * @param aActivity activity, in order to show custom dialog
     * @param aGetSMSView get-sms-view
     * @param aVoiceSMSView voice-sms-view, which is hidden until an SMS has been sent
     */
    public SendSMSComp(Activity aActivity, CountingText aGetSMSView,
                       TextView aVoiceSMSView, String aPageName) {
        // aPageName may be null; only the activity and the two views are checked.
        if (aActivity == null || aGetSMSView == null || aVoiceSMSView == null) {
            throw new IllegalArgumentException("SendSMSComp constructor params is invalid");
        }
        activity = aActivity;
        countingText = aGetSMSView;
        voiceSmsView = aVoiceSMSView;
        pageName = aPageName;

        countingText.setDefaultText(activity.getString(R.string.passport_get_sms_login));
        region.code = activity.getString(R.string.passport_default_region_code);
        region.region = activity.getString(R.string.passport_default_region);
        region.name = activity.getString(R.string.passport_default_region_name);
    }

    public void setListener(SendSMSListener aCallback) {
        listener = aCallback;
    }

    public void setSendListener(SendSMSListener aCallback) {
        listener = aCallback;
    }

    public void setBizType(@PassportData.BizType String aBizType) {
        bizType = aBizType;
    }

    public void setPhoneNumber(String phoneNum) {
        phoneNumber = phoneNum;
    }

    public void setRegion(RegionListFragment.RegionModel aRegion) {
        if (aRegion != null) {
            region = aRegion;
        }
    }

    /**
     * Writes into the current region model in place, including one handed to setRegion. It stores
     * the value in region.region, the only field sendSms reads, and clears code and name.
     */
    public void setRegionCode(String regionCode) {
        region.region = regionCode;
        region.code = null;
        region.name = null;
    }

    public void setShowCodeTypeDialog(boolean aShowCodeTypeDialog) {
        showCodeTypeDialog = aShowCodeTypeDialog;
    }

    public void bindListeners() {
        countingText.setOnClickListener(this);
        countingText.setFinishListener(this);
        voiceSmsView.setOnClickListener(this);
        // Refreshing here makes a resumed page show the link matching the current count and
        // countdown state.
        updateVoiceView();
    }

    public void unbindListeners() {
        countingText.setOnClickListener(null);
        countingText.setFinishListener(null);
        voiceSmsView.setOnClickListener(null);
    }

    /**
     * 停止计时
     */
    public void stopCountdown() {
        countingText.stopCounting();
    }

    public void destroy() {
        unbindListeners();
        countingText.release();
    }

    public boolean isVoiceSent() {
        return voiceSent;
    }

    /**
     * 点击事件分发。bindListeners()之后才有效。
     */
    @Override
    public void onClick(View v) {
        // Identity comparison against the two bound views; clicks from any other view are ignored.
        if (countingText == v) {
            requestSms();
            trackSendCodeClick();
        } else if (voiceSmsView == v) {
            showVoiceDialog();
            trackVoiceCodeClick();
        }
    }

    /**
     * Trace: the first click sends a text code, and its result makes the count 1. The next click
     * shows the choice dialog. Picking text brings the count to 2 once the result arrives, so
     * later clicks send directly. Picking voice leaves the count at 1, so the dialog returns on
     * the next click.
     */
    private void requestSms() {
        if (!MiscUtil.validatePhoneNumber(activity, phoneNumber, region)) {
            return;
        }
        if (smsSentCount == 1 && showCodeTypeDialog) {
            final PopupDialog dialog = new PopupDialog(activity);
            dialog.setMessage(activity.getString(R.string.passport_voice_sms_remind));
            dialog.setOkText(activity.getString(R.string.passport_voice_sms_remind_voice));
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVoiceDialog();
                    dialog.dismiss();
                    trackVoiceButtonClick();
                }
            });
            dialog.setCancelText(activity.getString(R.string.passport_voice_sms_remind_sms));
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSms(false);
                    dialog.dismiss();
                    trackVoiceMessageClick();
                }
            });
            dialog.show();
            trackVoicePageAppear();
        } else {
            sendSms(false);
        }
    }

    /**
     * 发送短信或语音验证码。
     * @param aIsVoice 是否为语音验证码
     */
    @UiThread
    public void sendSms(boolean aIsVoice) {
        // The view is disabled while counting or while a request is in flight, so repeated taps
        // end here before onSmsSending.
        if (!countingText.isEnabled()) {
            return;
        }
        if (listener != null) {
            // Fires before validation, so the listener can see it even when no request follows.
            listener.onSmsSending();
        }
        if (!MiscUtil.validatePhoneNumber(activity, phoneNumber, region)) {
            return;
        }

        // Disabled before the network call, so a second tap during the request is stopped by the
        // check above.
        countingText.setEnabled(false);
        final SMSData data = new SMSData();
        data.mBizType = bizType;
        data.mMobile = phoneNumber;
        data.mRegion = region.region;
        data.mCodeType = aIsVoice ? "voiceCode" : "mobileCode";

        PassportManager.getInstance().sendSMS(new CaptchaCallback() {
            @Override
            public void onCaptchaRequired(CaptchaResult aResult) {
                handleCaptcha((SMSResult) aResult);
            }

            @Override
            public void onFailure(AbsResult aResult) {
                handleFailure((SMSResult) aResult);
            }

            @Override
            public void onSliderRequired(CaptchaResult aResult) {
                handleSlider((SMSResult) aResult);
            }

            @Override
            public void onSuccess(AbsResult aResult) {
                handleSuccess((SMSResult) aResult);
            }

            public void handleCaptcha(SMSResult aResult) {
            }

            // Stops the countdown and reuses this callback and the same data, so the slider's
            // retry is handled like a first attempt.
            public void handleSlider(SMSResult aResult) {
                countingText.stopCounting();
                MiscUtil.startSliderForSMS(activity, this, data);
            }

            public void handleSuccess(SMSResult aResult) {
                countingText.startCounting();
                ToastUtil2.showToast(activity,
                        activity.getString(R.string.passport_msg_sendsms_succeed2),
                        1);
                // Voice sends are left out so the choice dialog keeps its trigger at the first
                // text send.
                if (!data.isVoice()) {
                    smsSentCount ++;
                }
                if (listener != null) {
                    listener.onSmsSent();
                    listener.onSendSuccess();
                }
            }

            // The listener is told first, on the callback's thread. The error is then shown on the
            // UI thread with runOnUiThread, and only if the activity is not finishing.
            public void handleFailure(final SMSResult aResult) {
                if (listener != null) {
                    listener.onSendFailed();
                }
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MiscUtil.handleError(activity, aResult.getResultCode(), aResult.getResultMsg());
                        }
                    });
                }
                countingText.stopCounting();
                // Failed text requests count too, so the voice option appears even after a
                // failure.
                if (!data.isVoice()) {
                    smsSentCount ++;
                }
            }
        }, data);
        // Runs right after the request is issued, while countingText is disabled, so a visible
        // link is drawn fully hinted and not clickable.
        updateVoiceView();
        voiceSent = aIsVoice;
    }

    /**
     * 弹出语音验证码确认对话框。
     */
    private void showVoiceDialog() {
        // Opens only when no countdown or request is active and the number validates; otherwise
        // the click does nothing here.
        if (countingText.isEnabled() &&
                MiscUtil.validatePhoneNumber(activity, phoneNumber, region)) {
            final PopupDialog dialog = new PopupDialog(activity);
            dialog.setMessage(activity.getString(R.string.passport_voice_sms_common_msg));
            dialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSms(true);
                    dialog.dismiss();
                    trackSureClick();
                }
            });
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    trackCancelClick();
                }
            });
            dialog.show();
        }
    }

    private void updateVoiceView() {
        // Hidden until the first text request finishes. For example, with bizType "register" the
        // login wording is used, and with countingText disabled the link is fully hinted and not
        // clickable.
        if (smsSentCount >= 1) {
            voiceSmsView.setVisibility(View.VISIBLE);
            boolean isLoginOrSend = (("login".equals(bizType)) ||
                    "register".equals(bizType));
            boolean isDisable = !countingText.isEnabled();
            SpannableString spanText =
                    buildVoiceSpan(activity, isLoginOrSend, isDisable);
            voiceSmsView.setText(spanText);
            voiceSmsView.setClickable(!isDisable);
        } else {
            voiceSmsView.setVisibility(View.GONE);
        }
    }

    /**
     * Build span-text for voice-sms-view
     */
    private SpannableString buildVoiceSpan(Context aContext, boolean aLogin, boolean aDisabled) {
        // A null context yields null, which setText would show as empty.
        if (aContext == null) return null;
        Resources res = aContext.getResources();
        String sms = res.getString(R.string.passport_sms_lost);
        String voice = aLogin ? res.getString(R.string.passport_voice_sms_login) :
                res.getString(R.string.passport_voice_sms_common);
        ForegroundColorSpan color = new ForegroundColorSpan(res.getColor(hintColorRes));
        SpannableString spanText = new SpannableString(sms + voice);
        // Sets the hint color range. Example: with an sms part of 10 chars and a voice part of 6,
        // disabled colors 0 to 16, the whole text; enabled colors 0 to 10, leaving the voice part
        // in the view's own color.
        int end = aDisabled ? sms.length() + voice.length() : sms.length();
        spanText.setSpan(color,
                0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }

    /**
     * CountingText的倒计时结束回调。
     */
    @Override
    public void onCountdownFinished() {
        // Recomputes the link from countingText's enabled state at this moment.
        updateVoiceView();
    }

    /**
     * Each tracker below fires at most one event, chosen by pageName, and does nothing for other
     * pages. This one covers taps on the voice link.
     */
    private void trackVoiceCodeClick() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInVoiceCodeClick", "a2h21.8280571.28.1");
        } else if ("page_regpassport2isexist".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInVoiceCodeClick", "a2h21.8743855.5.1");
        } else if ("page_thirdpartloginbind".equals(pageName)) {
            UTTracker.trackClick("page_thirdpartloginbind", "YKBindNewVoiceCodeClick", "a2h21.8281908.10.1");
        } else if ("page_regpassport2".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2", "YKRegisterVoiceCodeClick", "a2h21.8281891.6.1");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityVoiceCodeClick", "a2h21.8281902.10.1");
        }
    }

    /**
     * Fires on taps of the countdown view, whether or not a request follows.
     */
    private void trackSendCodeClick() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInSendCodeClick", "a2h21.8280571.16.1");
        } else if ("page_regpassport2isexist".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInSendCodeClick", "a2h21.8743855.1.1");
        } else if ("page_thirdpartloginbind".equals(pageName)) {
            UTTracker.trackClick("page_thirdpartloginbind", "YKBindNewSendCodeClick", "a2h21.8281908.4.1");
        } else if ("page_regpassport2".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2", "YKRegisterSendCodeClick", "a2h21.8281891.1.1");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentitySendCodeClick", "a2h21.8281902.2.1");
        }
    }

    /**
     * Fires when text is chosen in the choice dialog; only two pages report it.
     */
    private void trackVoiceMessageClick() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInVoicepagemessageclick", "a2h21.8280571.34.3");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityVoicepagemessageclick", "a2h21.8281902.14.3");
        }
    }

    /**
     * Fires when voice is chosen in the choice dialog; only two pages report it.
     */
    private void trackVoiceButtonClick() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInVoicepagevoiceclick", "a2h21.8280571.34.2");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityVoicepagevoiceclick", "a2h21.8281902.14.2");
        }
    }

    /**
     * Reports the choice dialog being shown, through trackClick.
     */
    private void trackVoicePageAppear() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInVoicepageappear", "a2h21.8280571.34.1");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityVoicepageappear", "a2h21.8281902.14.1");
        }
    }

    /**
     * Fires when the voice confirmation dialog is cancelled.
     */
    private void trackCancelClick() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInVoiceCodeCancelClick", "a2h21.8280571.28.3");
        }else if ("page_thirdpartloginbind".equals(pageName)) {
            UTTracker.trackClick("page_thirdpartloginbind", "YKBindNewVoiceCodeCancelClick", "a2h21.8281908.12.1");
        }else if ("page_regpassport2isexist".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInVoiceCodeCancelClick", "a2h21.8743855.7.1");
        } else if ("page_regpassport2".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2", "YKRegisterVoiceCodeCancelClick", "a2h21.8281891.8.1");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityCodeCancelClick", "a2h21.8281902.12.1");
        }
    }

    /**
     * Fires when the voice confirmation dialog is confirmed, after sendSms(true) has run.
     */
    private void trackSureClick() {
        if ("page_loginpassport".equals(pageName)) {
            UTTracker.trackClick("page_loginpassport", "YKQuickSignInVoiceCodeSureClick", "a2h21.8280571.28.2");
        }else if ("page_thirdpartloginbind".equals(pageName)) {
            UTTracker.trackClick("page_thirdpartloginbind", "YKBindNewVoiceCodeSureClick", "a2h21.8281908.11.1");
        } else if ("page_regpassport2isexist".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2isexist", "YKRegisterQuickSignInVoiceCodeSureClick", "a2h21.8743855.6.1");
        } else if ("page_regpassport2".equals(pageName)) {
            UTTracker.trackClick("page_regpassport2", "YKRegisterVoiceCodeSureClick", "a2h21.8281891.7.1");
        } else if ("page_passportidentfication".equals(pageName)) {
            UTTracker.trackClick("page_passportidentfication", "YKVerifyIdentityCodeSureClick", "a2h21.8281902.11.1");
        }
    }
}
