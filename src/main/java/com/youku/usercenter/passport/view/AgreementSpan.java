/*
 * A clickable text span for agreement links: a click opens the span's url in a web fragment titled
 * with its text, then reports a click event. The event is chosen by the page name and by which
 * configured agreement url matches. When drawn, the span uses the given color and has no
 * underline.
 */
package com.youku.usercenter.passport.view;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.MiscUtil;

public class AgreementSpan extends ClickableSpan {

    protected Activity activity;
    protected String url;
    protected String text;
    protected int color;
    private String page;

    public AgreementSpan(final Activity activity, final String aUrl,
                         final String aText, final int aColor, String page) {
        this.activity = activity;
        url = aUrl;
        text = aText;
        color = aColor;
        this.page = page;

        // The check runs after the fields are assigned, but a null activity still aborts
        // construction with IllegalArgumentException, so no span is returned.
        if (activity == null) {
            throw new IllegalArgumentException("No activity");
        }
    }

    @Override
    public void onClick(final View widget) {
        MiscUtil.showWebFragment(activity, url, text);
        report();
    }

    public void report(){
        PassportConfig config = PassportManager.getInstance().getConfig();
        if ("page_regpassport".equals(page)){
            if (TextUtils.equals(url,config.mAgreementUrl)){
                UTTracker.trackClick(page, "YKRegisterUserAgreementClick", "a2h21.8280573.8.1");
            }else if (TextUtils.equals(url,config.mCopyrightUrl) || TextUtils.equals(url,config.mPrivacyUrl)){
                UTTracker.trackClick(page, "YKRegisterCopyrightAgreementClick"
                        , "a2h21.8280573.9.1");
            }
        }else if ("page_loginpassport".equals(page)){
            if (TextUtils.equals(url,config.mAgreementUrl)){
                UTTracker.trackClick(page, "YKQuickSignInRegistrationAgreementClickUserAgreement"
                        , "a2h21.8280571.30.4");
            }else if (TextUtils.equals(url,config.mCopyrightUrl) || TextUtils.equals(url,config.mPrivacyUrl)){
                UTTracker.trackClick(page, "YKQuickSignInRegistrationAgreementClickPrivacyPolicies"
                        , "a2h21.8280571.30.5");
            }
        }
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // The super call applies the default link styling first, so the color and underline
        // settings below override it.
        super.updateDrawState(ds);

        ds.setColor(color);
        ds.setUnderlineText(false); /* No underline */
    }
}
