// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String getId() {
        return null;
    }

    public String getIdToken() {
        return null;
    }

    public String getEmail() {
        return null;
    }
}
