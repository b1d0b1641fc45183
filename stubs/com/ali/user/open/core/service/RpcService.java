// Stand-in for com.ali.user.open.core.service.RpcService (outside SDK, not served): only the members the app calls.
package com.ali.user.open.core.service;

public class RpcService {
}
