// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Google sign-in: the sign-in screen is not here, every result reads as cancelled. */
public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient aClient) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent aData) {
        return new GoogleSignInResult(new Status(Status.CANCELED, "cancelled"));
    }

    public PendingResult<Status> signOut(GoogleApiClient aClient) {
        return new PendingResult<Status>(new Status(0, null));
    }
}
