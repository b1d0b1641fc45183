// Stand-in for com.google.android.gms.auth.api.Auth (outside SDK, not served): only the members the app calls.
package com.google.android.gms.auth.api;

public class Auth {
}
