/*
 * SMS registration screen built on the library's mobile register fragment, with the passport
 * layout, hint styling, tracking and protocol text. The user must first send an SMS code through
 * sendCodeAction, because validateAndRegister refuses to register without the presenter's session
 * id. validateAndRegister runs optional password and email checks, then the session and code
 * checks. It then hands a fixed base RegistParam and buildRegisterParam's result to the presenter.
 * The page name and tracking code from getTrackPage and getSpmCode are reused for every tracked
 * click.
 */
package com.youku.usercenter.passport.login;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.RegistParam;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.register.ui.AliUserMobileRegisterFragment;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.view.AgreementSpan;

import java.util.HashMap;

public class PassportRegisterFragment extends AliUserMobileRegisterFragment {

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page view on each resume, with no extra properties.
        UTTracker.trackPageUpdate(getActivity(), getTrackPage(), getSpmCode(), new HashMap<String, String>());
    }

    public String getTrackPage() {
        return "SMS_register";
    }

    public String getSpmCode() {
        // Click ids are this code plus a suffix; for example, "a21et.12493115" + ".get.1" gives
        // "a21et.12493115.get.1".
        return "a21et.12493115";
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_fragment_mobile_register_u;
    }

    @Override
    protected void initViews(View inflaterView) {
        super.initViews(inflaterView);
        SpannableString ss = new SpannableString(getString(R.string.aliuser_phone_hint));
        // Passing true makes the 15 a size in dip rather than in pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);

        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole hint.
        ss.setSpan(ass, 0, ss.length(), 33);
        mMobileET.setHint(new SpannedString(ss));

        SpannableString smsCode = new SpannableString(getString(R.string.aliuser_sms_hint));
        AbsoluteSizeSpan aSmsCode = new AbsoluteSizeSpan(15, true);
        smsCode.setSpan(aSmsCode, 0, smsCode.length(), 33);
        mSMSCodeET.setHint(new SpannableString(smsCode));

        if (mAttachedActivity.getSupportActionBar() != null) {
            mAttachedActivity.getSupportActionBar().setTitle(getString(R.string.passport_register));
        }
    }

    @Override
    protected void setTipGone() {
    }

    @Override
    protected void showSendSMSTip() {
    }

    @Override
    protected void sendCodeAction() {
        // Reset on every tap, so a value left by an earlier request does not carry over to this
        // one.
        isVoice = false;
        UTTracker.trackClick(getTrackPage(), "get", getSpmCode()+".get.1");
        // Any throwable from the send is printed and swallowed, so the tap cannot crash the
        // screen.
        try {
            onSendSMSAction(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerAction() {
        onRegisterClicked();
    }

    protected void onRegisterClicked() {
        UTTracker.trackClick(getTrackPage(), "confirm", getSpmCode()+".confirm.1");
        validateAndRegister();
    }

    public boolean validateAndRegister() {
        // Each optional check runs only when the data provider enables it and the field exists in
        // the layout. The text is trimmed before it is checked.
        if (DataProviderFactory.getDataProvider().enableRegPwdCheck() && mPasswordET != null){
            String pwd = mPasswordET.getText().toString().trim();
            if (!isPasswordValid(pwd)){
                toast("密码格式错误", Toast.LENGTH_SHORT);
                return false;
            }
        }

        if (DataProviderFactory.getDataProvider().enableRegEmailCheck() && mEmailET != null){
            String email = mEmailET.getText().toString().trim();
            if (!isEmailValid(email)){
                toast("邮箱格式错误", Toast.LENGTH_SHORT);
                return false;
            }
        }

        // The order matters: a missing session id means no code was sent yet, so that message wins
        // over an empty code field.
        if (TextUtils.isEmpty(mPresenter.getSessionId())) {
            toast(getString(R.string.aliuser_send_sms_first), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(mSMSCodeET.getText())) {
            toast(getString(R.string.aliuser_sms_code_hint), Toast.LENGTH_SHORT);
        } else {
            // Uses the same base values as createBaseRegisterParam.
            RegistParam baseParam = new RegistParam();
            baseParam.userSiteHere = true;
            baseParam.registSite = 23;
            mPresenter.register(baseParam, buildRegisterParam());
            // Returns true only when the request was handed to the presenter; every toast path
            // returns false.
            return true;
        }
        return false;
    }

    @Override
    protected RegistParam createBaseRegisterParam() {
        RegistParam baseParam = new RegistParam();
        baseParam.userSiteHere = true;
        baseParam.registSite = 23;
        return baseParam;
    }

    @Override
    protected void generateProtocol() {
        setProtocolText(mAttachedActivity, mProtocolTV, R.string.passport_reg_protocol);
    }

    public void setProtocolText(Activity activity, TextView protocolTV,
                                @StringRes int protocolResId) {
        Resources resources = activity.getResources();

        int colorId = resources.getColor(R.color.passport_protocol_hightlight_color);

        String userAgreement = resources.getString(R.string.passport_agreement);
        String privacyPolicy = resources.getString(R.string.passport_privacy);
        // The resource must be a format string with two slots, filled with the agreement label and
        // then the privacy label.
        String protocolIndication = resources.getString(protocolResId, userAgreement, privacyPolicy);

        PassportConfig config = PassportManager.getInstance().getConfig();

        AgreementSpan agreementSpan = new AgreementSpan(activity,
                config.mAgreementUrl, userAgreement, colorId, null);
        AgreementSpan privacySpan = new AgreementSpan(activity,
                config.mPrivacyUrl, privacyPolicy, colorId, null);
        SpannableString spanText = new SpannableString(protocolIndication);
        // Only the first occurrence of each label is linked. For "Agree to Terms and Privacy" with
        // the label "Terms", start is 9 and end is 14. Both labels must appear in the text,
        // because a missing one gives -1 and setSpan then throws IndexOutOfBoundsException.
        int start = protocolIndication.indexOf(userAgreement);
        int end = start + userAgreement.length();
        spanText.setSpan(agreementSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        start = protocolIndication.indexOf(privacyPolicy);
        end = start + privacyPolicy.length();
        spanText.setSpan(privacySpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocolTV.setText(spanText);
        // 0 is a transparent highlight, so a tapped link gets no coloured background.
        protocolTV.setHighlightColor(0);
        // Without LinkMovementMethod the spans would not receive clicks.
        protocolTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void openHelp() {
        // Does nothing when the attached activity is not available.
        if (isActivityAvaiable()) {
            UrlParam urlParam = new UrlParam();
            PassportManager.getInstance().getConfig();
            urlParam.url = "https://support.example/feedback?style=190625";
            UTTracker.trackClick(getTrackPage(), "help", getSpmCode()+".help.1");
            if (!TextUtils.isEmpty(urlParam.url)) {
                ServiceFactory.getService(NavigatorService.class).openWebViewPage(mAttachedActivity, urlParam);
            }
        }
    }
}
