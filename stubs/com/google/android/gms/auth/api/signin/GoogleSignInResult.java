// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final Status mStatus;

    public GoogleSignInResult(Status aStatus) {
        mStatus = aStatus;
    }

    public boolean isSuccess() {
        return false;
    }

    public GoogleSignInAccount getSignInAccount() {
        return null;
    }

    public Status getStatus() {
        return mStatus;
    }
}
