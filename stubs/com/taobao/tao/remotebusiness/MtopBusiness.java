// Stand-in for MtopBusiness: sends the request through MtopBuilder and calls the registered listener on the main thread.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopBusiness extends MtopBuilder {
    private IRemoteBaseListener remoteListener;

    private MtopBusiness(Mtop mtop, MtopRequest request) {
        super(mtop, request, null);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject dataObject) {
        return new MtopBusiness(mtop, MtopBuilder.toRequest(dataObject));
    }

    public Mtop getMtopInstance() {
        return mtop;
    }

    public MtopBusiness registerListener(IRemoteBaseListener listener) {
        this.remoteListener = listener;
        return this;
    }

    /** No login screen is opened by this stand-in: a session error reaches onSystemError. */
    public MtopBusiness showLoginUI(boolean show) {
        return this;
    }

    /** The wua security token belongs to the security guard, a plain stand-in here: nothing is added. */
    public MtopBusiness useWua() {
        return this;
    }

    /** Sends on a worker thread; success, business error and system error go to the matching listener method. */
    public void startRequest() {
        new Thread(() -> {
            final MtopResponse response = syncRequest();
            final IRemoteBaseListener listener = remoteListener;
            if (listener == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response.isApiSuccess()) {
                    listener.onSuccess(0, response, null, reqContext);
                } else if (response.isSystemError() || response.isNetworkError() || response.isMtopSdkError()
                        || response.isSessionInvalid() || response.is41XResult()) {
                    listener.onSystemError(0, response, reqContext);
                } else {
                    listener.onError(0, response, reqContext);
                }
            });
        }, "mtop-business").start();
    }
}
