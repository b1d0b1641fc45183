// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (outside SDK, not served): only the members the app calls.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
