// Stand-in for com.ali.user.mobile.callback.RpcRequestCallback (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.callback;

public class RpcRequestCallback {
}
