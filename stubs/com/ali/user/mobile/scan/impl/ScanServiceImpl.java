// Stand-in for com.ali.user.mobile.scan.impl.ScanServiceImpl (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.scan.impl;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.scan.model.CommonScanParam;
import com.ali.user.mobile.scan.model.CommonScanResponse;
import com.ali.user.mobile.scan.model.CommonScanResult;
import com.ali.user.mobile.utils.MainThreadExecutor;

/** The QR code login requests (scan, confirm, cancel), sent to the login server through MTop. */
public class ScanServiceImpl {
    private static final ScanServiceImpl INSTANCE = new ScanServiceImpl();

    public static ScanServiceImpl getInstance() {
        return INSTANCE;
    }

    public void commonScanWithRemoteBiz(CommonScanParam aParam, RpcRequestCallback aCallback) {
        send("mtop.aliuser.qrcode.scan", aParam, aCallback);
    }

    public void commonConfirmWithRemoteBiz(CommonScanParam aParam, RpcRequestCallback aCallback) {
        send("mtop.aliuser.qrcode.confirm", aParam, aCallback);
    }

    public void commonCancelWithRemoteBiz(CommonScanParam aParam, RpcRequestCallback aCallback) {
        send("mtop.aliuser.qrcode.cancel", aParam, aCallback);
    }

    private void send(final String aApi, final CommonScanParam aParam, final RpcRequestCallback aCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RpcResponse<CommonScanResult> rpc = UserLoginServiceImpl.getInstance().request(aApi, aParam, CommonScanResult.class);
                MainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (rpc == null) {
                            aCallback.onSystemError(null);
                            return;
                        }
                        CommonScanResponse response = new CommonScanResponse();
                        response.code = rpc.code;
                        response.message = rpc.message;
                        response.actionType = rpc.actionType;
                        response.returnValue = rpc.returnValue;
                        if ("SUCCESS".equals(rpc.actionType)) {
                            aCallback.onSuccess(response);
                        } else {
                            aCallback.onError(response);
                        }
                    }
                });
            }
        }).start();
    }
}
