// Stand-in for com.taobao.android.sns4android.SNSSignInListener (the sign-in SDK of other sites, not served): only what the app calls; no site signs anyone in here
package com.taobao.android.sns4android;

import com.ali.user.mobile.model.SNSSignInAccount;

/** The outcome of a sign-in with another site. */
public interface SNSSignInListener {
    void onSucceed(SNSSignInAccount aAccount);

    void onError(String aPlatform, int aCode, String aMessage);

    void onCancel(String aPlatform);
}
