/*
 * Wraps an RtcLiveImpl built from the given capture and qualification, with itself passed as the
 * ContactProtocol. Every Live call is forwarded to that live object.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.support.annotation.NonNull;

import com.youku.alix.engine.IAlixPushflowEngine;
import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.metadata.LiveMetadata;
import com.youku.live.dago.widgetlib.foundation.proxy.ContactProtocol;

import java.util.Map;

public class RtpLiveImpl implements Live, ContactProtocol {

    private Live mLiveProxy;

    public RtpLiveImpl(Capture capture, Qualification qualification) {
        // Unwraps an RtpCaptureImpl to its underlying RtcCaptureImpl, so RtcLiveImpl receives the
        // real capture rather than the wrapper. Any other Capture is passed through unchanged.
        if (capture instanceof RtpCaptureImpl) {
            mLiveProxy = new RtcLiveImpl(((RtpCaptureImpl) capture).getReal(), qualification, this);
        } else {
            mLiveProxy = new RtcLiveImpl(capture, qualification, this);
        }
    }

    @Override
    public boolean online(Live.StateCallback liveCallback) {
        return mLiveProxy.online(liveCallback);
    }

    @Override
    public void offline() {
        mLiveProxy.offline();
    }

    @Override
    public void stopEngine() {
        mLiveProxy.stopEngine();
    }

    @Override
    public boolean isLiving() {
        return mLiveProxy.isLiving();
    }

    @Override
    public <T> boolean setParams(@NonNull LiveMetadata.Key<T> tag, T config) {
        return mLiveProxy.setParams(tag, config);
    }

    @Override
    public void setExtraParams(Map<Object, Object> params) {
        // This is the only forwarding method with a null check, although `mLiveProxy` is always
        // assigned in the constructor.
        if (null != mLiveProxy) {
            mLiveProxy.setExtraParams(params);
        }
    }

    @Override
    public <T> T getParams(@NonNull LiveMetadata.Key<T> tag) {
        return mLiveProxy.getParams(tag);
    }

    @Override
    public void contact(IAlixPushflowEngine engine) {

    }
}
