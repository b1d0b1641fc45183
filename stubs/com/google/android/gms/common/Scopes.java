// Stand-in for com.google.android.gms.common.Scopes (outside SDK, not served): only the members the app calls.
package com.google.android.gms.common;

public class Scopes {
}
