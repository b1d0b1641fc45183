package com.youku.usercenter.passport.listener;

import android.view.View;

import com.taobao.android.sns4android.SNSPlatform;

/**
 * Told when the user taps the login button of another site.
 */
public interface PassportOauthOnClickListener {
    void onClick(View aView, SNSPlatform aPlatform);
}
