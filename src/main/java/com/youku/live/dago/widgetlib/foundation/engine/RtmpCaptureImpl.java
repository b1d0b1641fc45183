/*
 * Delegates every Capture call to a capture object obtained from `RtcEngine.createCapture`.
 * Preview, `setParams`, `getParams`, `getCharacteristics` and `isPreviewing` are forwarded
 * directly. The remaining calls check the delegate for null first and fall back to null, false or
 * doing nothing. `getProxy` and `getReal` expose the delegate when it is an RtcCaptureImpl, and
 * RtmpLiveImpl uses `getReal` to build its live object on the underlying capture.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.TextureView;

import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureCharacteristics;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureMetadata;
import com.youku.live.dago.widgetlib.foundation.proxy.IPushLiveEngineProxy;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;

import java.util.Map;

public class RtmpCaptureImpl implements Capture {

    /**
     * Assigned once in the constructor, and the engine chooses its concrete type.
     */
    private Capture mCaptureProxy;

    public RtmpCaptureImpl(Context userContext, Capture.StateCallback stateCallback) {
        mCaptureProxy = RtcEngine.createCapture(userContext, stateCallback);
    }

    /**
     * Same as the two-argument constructor but passes the given config on to the engine.
     */
    public RtmpCaptureImpl(Context userContext, Capture.StateCallback stateCallback, RtcConfig config) {
        mCaptureProxy = RtcEngine.createCapture(userContext, stateCallback, config);
    }

    @Override
    public void startPreview(TextureView view) {
        // Forwarded with no null check, unlike the torch and mirror calls below.
        mCaptureProxy.startPreview(view);
    }

    @Override
    public void stopPreview(TextureView view) {
        mCaptureProxy.stopPreview(view);
    }

    @Override
    public <T> boolean setParams(@NonNull CaptureMetadata.Key<T> tag, T config) {
        return mCaptureProxy.setParams(tag, config);
    }

    @Override
    public <T> T getParams(@NonNull CaptureMetadata.Key<T> tag) {
        return mCaptureProxy.getParams(tag);
    }

    @Override
    public <T> T getCharacteristics(@NonNull CaptureCharacteristics.Key<T> tag) {
        return mCaptureProxy.getCharacteristics(tag);
    }

    @Override
    public boolean isPreviewing() {
        return mCaptureProxy.isPreviewing();
    }

    @Override
    public MediaSDKBeautyMainView getBeautyView() {
        // Returns null when there is no delegate.
        return null == mCaptureProxy ? null : mCaptureProxy.getBeautyView();
    }

    @Override
    public boolean switchTorch() {
        // Reports false when there is no delegate, so a caller cannot tell "no capture" from
        // "switch failed".
        return null == mCaptureProxy ? false : mCaptureProxy.switchTorch();
    }

    @Override
    public boolean isTorch() {
        return null == mCaptureProxy ? false : mCaptureProxy.isTorch();
    }

    @Override
    public boolean hasTorch() {
        return null == mCaptureProxy ? false : mCaptureProxy.hasTorch();
    }

    @Override
    public boolean isMirror() {
        return null == mCaptureProxy ? false : mCaptureProxy.isMirror();
    }

    @Override
    public boolean setMirror(boolean mirror) {
        return null == mCaptureProxy ? false : mCaptureProxy.setMirror(mirror);
    }

    @Override
    public boolean isBackCamera() {
        return null == mCaptureProxy ? false : mCaptureProxy.isBackCamera();
    }

    @Override
    public void setExtraParams(Map<Object, Object> params) {
        if (null != mCaptureProxy) {
            mCaptureProxy.setExtraParams(params);
        }
    }

    @Override
    public void release() {
        if (null != mCaptureProxy) {
            mCaptureProxy.release();
        }
    }

    public IPushLiveEngineProxy getProxy() {
        // Returns null whenever the delegate is not an RtcCaptureImpl, so callers must handle
        // null.
        return mCaptureProxy instanceof RtcCaptureImpl ? ((RtcCaptureImpl) mCaptureProxy).getProxy() : null;
    }

    public RtcCaptureImpl getReal() {
        // RtmpLiveImpl passes this result into RtcLiveImpl, so a non-RtcCaptureImpl delegate gives
        // that live a null capture.
        return mCaptureProxy instanceof RtcCaptureImpl ? (RtcCaptureImpl) mCaptureProxy : null;
    }
}
