// Stand-in for com.taobao.android.sns4android.SNSSignInAbstractHelper (the sign-in SDK of other sites, not served): only what the app calls; no site signs anyone in here
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/** Base of the helpers that sign in with one site. */
public abstract class SNSSignInAbstractHelper {
    protected SNSSignInListener snsSignInListener;

    public void setSnsSignInListener(SNSSignInListener aListener) {
        snsSignInListener = aListener;
    }

    public void setBindMode(boolean aBindMode) {
    }

    public abstract void signIn(Activity aActivity);

    public abstract void signIn(Fragment aFragment);

    public abstract void signOut(Activity aActivity);

    public abstract void signOut(Fragment aFragment);

    public abstract void onActivityResult(int aRequestCode, int aResultCode, Intent aData);
}
