// Stand-in for com.google.android.gms.common.api.Scope (outside SDK, not served): only the members the app calls.
package com.google.android.gms.common.api;

public class Scope {
}
