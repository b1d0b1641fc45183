// Stand-in for com.ali.user.open.core.model.RpcResponse (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core.model;

public class RpcResponse {
}
