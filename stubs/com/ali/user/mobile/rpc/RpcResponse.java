// Stand-in for com.ali.user.mobile.rpc.RpcResponse (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.rpc;

/** An answer of the login server: code (3000 is success), message, next action and the data. */
public class RpcResponse<T> {
    public static final int SUCCESS = 3000;
    public int code;
    public String message;
    public String actionType;
    public T returnValue;
}
