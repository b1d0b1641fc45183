// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult (outside SDK, not served): only the members the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
}
