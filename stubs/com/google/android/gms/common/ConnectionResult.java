// Stand-in for com.google.android.gms.common.ConnectionResult (outside SDK, not served): only the members the app calls.
package com.google.android.gms.common;

public class ConnectionResult {
}
