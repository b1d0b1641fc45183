// Stand-in for com.ali.user.mobile.scan.model.CommonScanResponse (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.scan.model;

import com.ali.user.mobile.rpc.RpcResponse;

public class CommonScanResponse extends RpcResponse<CommonScanResult> {
}
