// Stand-in for com.ali.user.open.core.callback.InitResultCallback (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core.callback;

public class InitResultCallback {
}
