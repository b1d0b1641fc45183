/*
 * Login page built on OneKeyLoginFragment whose main button and alternative options depend on
 * loginType. When loginType is "taobao", the main button uses the taobao style and alipay is
 * offered as an alternative; every other value swaps the two. initLoginWidget builds two rows of
 * login items and routes the widget's account, SMS, fingerprint and OAuth actions to handlers.
 * getPageName and getSpmPrefix derive the tracking identifiers used by the widget and the click
 * tracking from loginType. setupProtocolText turns the agreement and privacy names inside the
 * protocol sentence into clickable links.
 */
package com.youku.usercenter.passport.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.login.service.impl.FingerprintLoginServiceImpl;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.AccountInfo2;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.view.AgreementSpan;
import com.youku.usercenter.passport.view.LoginItem;
import com.youku.usercenter.passport.view.LoginWidget;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends OneKeyLoginFragment {

    @Override
    protected void initLoginWidget() {
        LoginWidget loginWidget = (LoginWidget) layout.findViewById(R.id.passport_login_widget);
        // Each LoginItem carries an icon, a label, a platform key and a short key. firstList fills
        // the first row and secondList the second.
        List<LoginItem> firstList = new ArrayList<LoginItem>();
        List<LoginItem> secondList = new ArrayList<LoginItem>();
        // Calling equals on the literal means a null loginType takes the else branch without
        // throwing.
        if ("taobao".equals(loginType)) {
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_alipay_middle, "支付宝", SNSPlatform.PLATFORM_ALIPAY3.getPlatform(), "alipay"));
            oneKeyLoginButton.setText("淘宝登录");
            oneKeyLoginButton.setBackgroundResource(R.drawable.aliuser_btn_taobao_background);
        } else {
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_taobao_middle, "淘宝", SNSPlatform.PLATFORM_TAOBAO.getPlatform(), "taobao"));
            oneKeyLoginButton.setText("支付宝登录");
            oneKeyLoginButton.setBackgroundResource(R.drawable.aliuser_btn_alipay_background);
        }
        // SMS always follows the alternative login item in the first row.
        firstList.add(new LoginItem(R.drawable.passport_login_dialog_sms, "手机号", "sms", "sms"));
        // With fingerprint login available, WeChat moves to the second row
        if (FingerprintLoginServiceImpl.getInstance().canUseFingerprintLogin()) {
            firstList.add(new LoginItem(R.drawable.passpor_login_dialog_finger, "指纹", "finger", "zhiwwen"));
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_pwd, "密码", "account", "account"));
            secondList.add(new LoginItem(R.drawable.passport_login_mm_youku, "微信", SNSPlatform.PLATFORM_WEIXIN.getPlatform(), "wechat"));
        } else {
            firstList.add(new LoginItem(R.drawable.passport_login_dialog_pwd, "密码", "account", "account"));
            firstList.add(new LoginItem(R.drawable.passport_login_mm_youku, "微信", SNSPlatform.PLATFORM_WEIXIN.getPlatform(), "wechat"));
        }
        secondList.add(new LoginItem(R.drawable.passport_login_qq_youku, "QQ", SNSPlatform.PLATFORM_QQ.getPlatform(), "qq"));
        secondList.add(new LoginItem(R.drawable.passport_login_weibo_youku, "微博", SNSPlatform.PLATFORM_WEIBO.getPlatform(), "sina"));
        // If the layout has no widget, no rows or listeners are attached, but the main button was
        // already labelled above.
        if (loginWidget != null) {
            loginWidget.setLoginGroups(firstList, secondList, getPageName(), getSpmPrefix());
            loginWidget.setGoAccountListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToAccountLogin();
                }
            });
            loginWidget.setGoSMSListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SMS login opens a new login activity showing "RecommendFragment" instead of
                    // switching in place, and passes on the entry source in from.
                    UTTracker.trackSimpleClick(getPageName(), "phone", getSpmPrefix() + ".phone.1");
                    Bundle args = new Bundle();
                    args.putString("fragment", "RecommendFragment");
                    PassportManager.getInstance().startLoginActivity(getActivity(), from, args);
                }
            });
            loginWidget.setGoFingerPrintListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFingerprintLoginClick();
                }
            });
            // OAuth item taps are delivered to this fragment itself.
            loginWidget.setOauthListener(this);
        }
    }

    @Override
    protected void initGoAccountView() {
        goAccountView = (TextView) layout.findViewById(R.id.passport_go_account);
        goAccountView.setOnClickListener(this);
        // The standalone account link is hidden on this page; account login is reached through the
        // widget's go-account listener instead.
        goAccountView.setVisibility(View.GONE);
    }


    @Override
    protected void setPhoneMask() {
        // Shows the display name of the most recently used account. When that name is empty, the
        // mask view keeps whatever text it already had.
        String latestAccount = PassportManager.getInstance().getLatestAccount();
        String displayName = AccountInfo2.getDisplayName(latestAccount);
        if (!TextUtils.isEmpty(displayName)) {
            phoneMaskView.setText(displayName);
        }
    }

    @Override
    protected void setupProtocolText() {
        Resources res = activity.getResources();
        int highlightColor = res.getColor(R.color.passport_protocol_hightlight_color);
        String agreement = res.getString(R.string.passport_agreement);
        String privacy_policy = res.getString(R.string.passport_privacy);
        // descLink is formatted with both names, so the indexOf calls below find them. Each span
        // covers the first occurrence, from its start index to start plus the name's length.
        String descLink = res.getString(R.string.passport_login_protocol, agreement, privacy_policy);
        PassportConfig config = PassportManager.getInstance().getConfig();
        AgreementSpan agreementSpan = new AgreementSpan(activity
                , config.mAgreementUrl
                , agreement
                , highlightColor
                , null);
        AgreementSpan privacySpan = new AgreementSpan(activity
                , config.mPrivacyUrl
                , privacy_policy
                , highlightColor
                , null);
        SpannableString spanText = new SpannableString(descLink);
        int start = descLink.indexOf(agreement);
        int end = start + agreement.length();
        spanText.setSpan(agreementSpan, start, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        start = descLink.indexOf(privacy_policy);
        end = start + privacy_policy.length();
        spanText.setSpan(privacySpan, start, end, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        protocolView.setText(spanText);
        // A highlight color of 0 removes the tap highlight. LinkMovementMethod is what lets the
        // spans receive clicks.
        protocolView.setHighlightColor(0);
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Triggers the same login as the main button: taobao for "taobao" and alipay for every other
     * loginType.
     */
    protected void startDefaultLogin() {
        if ("taobao".equals(loginType)) {
            onTaobaoClick();
        } else {
            onAlipayClick();
        }
    }

    @Override
    public String getPageName() {
        // For example, loginType "taobao" gives "page_passportlogin_taobao".
        return "page_passportlogin_" + loginType;
    }

    @Override
    public String getSpmPrefix() {
        // Every loginType other than "taobao" shares the second prefix, and the SMS click appends
        // ".phone.1" to it.
        return "taobao".equals(loginType) ? "a2h21.13060644" : "a2h21.13060655";
    }
}
