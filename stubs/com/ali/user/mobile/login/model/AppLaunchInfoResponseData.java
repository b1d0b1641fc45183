// Stand-in for com.ali.user.mobile.login.model.AppLaunchInfoResponseData (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.login.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class AppLaunchInfoResponseData extends RpcResponse<AppLaunchInfo> {
}
