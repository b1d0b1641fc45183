// Stand-in for com.ali.user.mobile.rpc.RpcResponse (outside SDK, not served): only the members the app calls.
package com.ali.user.mobile.rpc;

public class RpcResponse {
}
