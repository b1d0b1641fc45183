// Stand-in for com.google.android.gms.common.api.ResultCallback (outside SDK, not served): only the members the app calls.
package com.google.android.gms.common.api;

public class ResultCallback {
}
