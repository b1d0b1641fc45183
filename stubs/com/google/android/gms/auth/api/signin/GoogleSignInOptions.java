// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Google Play services SDK, not served): no Google Play services sign-in here; it answers cancelled.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions aOptions) {
        }

        public Builder requestScopes(Scope aScope) {
            return this;
        }

        public Builder requestIdToken(String aClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
