// Stand-in for com.ali.user.open.core.model.RpcRequest (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core.model;

public class RpcRequest {
}
