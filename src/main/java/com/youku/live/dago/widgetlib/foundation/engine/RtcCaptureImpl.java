/*
 * Camera capture backed by a push-engine proxy that it creates and owns. Tunable settings are
 * stored per key as invokers wrapping an executor that calls the proxy, and startPreview pushes
 * stored non-default values again. Read-only capabilities come from acquirer lambdas. The proxy
 * reports preview success and failure back through the PreviewProtocol methods, which are
 * forwarded to the caller's StateCallback.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.TextureView;

import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureCharacteristics;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureMetadata;
import com.youku.live.dago.widgetlib.foundation.metadata.Metadata;
import com.youku.live.dago.widgetlib.foundation.proxy.IPushLiveEngineProxy;
import com.youku.live.dago.widgetlib.foundation.proxy.RtcPushLiveEngineProxy;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class RtcCaptureImpl implements Capture, IPushLiveEngineProxy.PreviewProtocol {

    // preview state reported by the push engine while previewing
    private static final int STATE_PREVIEWING = 12;

    private final RtcConfig mRtcConfig;
    private final StateCallback mStateCallback;
    private final IPushLiveEngineProxy mPushLiveEngineProxy;
    /**
     * One invoker per key that setParams has accepted; it holds the last value given and is what
     * getParams reads back.
     */
    private final HashMap<CaptureMetadata.Key<?>, Metadata.Invoker> mSettings;

    /**
     * Ignores the value it is given and simply toggles the camera, and only while the preview
     * state is STATE_PREVIEWING.
     */
    private Metadata.Invoker.Executor mCameraExecutor = new Metadata.Invoker.Executor<Boolean>() {
        @Override
        public boolean invoke(Boolean data) {
            return (isPreviewing()) ? mPushLiveEngineProxy.switchCamera() : false;
        }
    };

    private Metadata.Invoker.Executor mTorchExecutor = new Metadata.Invoker.Executor<Boolean>() {
        @Override
        public boolean invoke(Boolean data) {
            return (isPreviewing()) ? mPushLiveEngineProxy.switchTorch() : false;
        }
    };

    private Metadata.Invoker.Executor mMirrorExecutor = new Metadata.Invoker.Executor<Boolean>() {
        @Override
        public boolean invoke(Boolean data) {
            // Unlike rotation and beauty below, mirror requires an active preview as well as a
            // non-null value.
            return (isPreviewing() && data != null) ?
                mPushLiveEngineProxy.setMirror(data) : false;
        }
    };

    private Metadata.Invoker.Executor mRotationExecutor = new Metadata.Invoker.Executor<Integer>() {
        @Override
        public boolean invoke(Integer data) {
            return (mPushLiveEngineProxy != null && data != null)
                ? mPushLiveEngineProxy.setCameraDisplayRotation(data) : false;
        }
    };

    private Metadata.Invoker.Executor mBeautyExecutor = new Metadata.Invoker.Executor<Boolean>() {
        @Override
        public boolean invoke(Boolean data) {
            return (mPushLiveEngineProxy != null && data != null)
                ? mPushLiveEngineProxy.setBeautySwitch(data) : false;
        }
    };

    /**
     * Also acts as the allow-list for setParams: a key with no executor here is rejected and never
     * stored.
     */
    private final HashMap<CaptureMetadata.Key<?>, Metadata.Invoker.Executor> mExecutorMap = new HashMap<>();

    private Metadata.Caller.Acquirer mTorchAcquirer = new Metadata.Caller.Acquirer<Boolean>() {
        @Override
        public Boolean invoke() {
            return (mPushLiveEngineProxy == null) ? false : mPushLiveEngineProxy.hasTorch();
        }
    };

    /**
     * TORCH is the only capability registered, so getCharacteristics returns null for any other
     * key.
     */
    private final HashMap<CaptureCharacteristics.Key<?>, Metadata.Caller.Acquirer> mAcquirerMap;

    {
        mExecutorMap.put(CaptureMetadata.CAMERA_ID, mCameraExecutor);
        mExecutorMap.put(CaptureMetadata.TORCH, mTorchExecutor);
        mExecutorMap.put(CaptureMetadata.MIRROR, mMirrorExecutor);
        mExecutorMap.put(CaptureMetadata.ROTATION, mRotationExecutor);
        mExecutorMap.put(CaptureMetadata.BEAUTY, mBeautyExecutor);

        mAcquirerMap = new HashMap<>();
        mAcquirerMap.put(CaptureCharacteristics.TORCH, mTorchAcquirer);
    }

    public RtcCaptureImpl(Context context, StateCallback callback) {
        // Uses the builder defaults: interval -1, TYPE_WATCH and no engine parameter maps.
        this(context, callback, new RtcConfig.Builder().build());
    }

    public RtcCaptureImpl(Context context, StateCallback callback, RtcConfig config) {
        mRtcConfig = config;
        mStateCallback = callback;
        mPushLiveEngineProxy = new RtcPushLiveEngineProxy(context, mRtcConfig);
        // Registers this object so the proxy's onPreview and onError calls reach mStateCallback.
        mPushLiveEngineProxy.setPreviewProtocol(this);
        mSettings = new HashMap<>();
    }

    @Override
    public void startPreview(TextureView view) {
        if (mPushLiveEngineProxy != null) {
            mPushLiveEngineProxy.startPreview(view);
        }
        // re-apply every non-default setting once preview has started
        Iterator<Map.Entry<CaptureMetadata.Key<?>, Metadata.Invoker>> iterator =
            mSettings.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<CaptureMetadata.Key<?>, Metadata.Invoker> entry = iterator.next();
            CaptureMetadata.Key<?> key = entry.getKey();
            Metadata.Invoker value = entry.getValue();
            // Entries still equal to their key's default are skipped. Any other stored value is
            // passed to its invoker's set again, so a value given before preview, such as a mirror
            // setting, is handed to its executor once more now that the engine may report
            // previewing.
            if (!key.defaultValue.equals(value.get())) {
                value.set(value.get());
            }
        }
    }

    @Override
    public void stopPreview(TextureView view) {
        if (mPushLiveEngineProxy != null) {
            mPushLiveEngineProxy.stopPreview(view);
        }
    }

    @Override
    public <T> boolean setParams(@NonNull CaptureMetadata.Key<T> key, T data) {
        boolean result = false;
        // Returns true as soon as the value is stored, whatever the executor reports; an existing
        // invoker is reused so each key keeps a single entry.
        if (key != null && mExecutorMap.get(key) != null) {
            Metadata.Invoker<T> invoker = mSettings.get(key);
            if (invoker == null) {
                invoker = new Metadata.Invoker<T>(mExecutorMap.get(key));
            }
            invoker.set(data);
            mSettings.put(key, invoker);
            result = true;
        }
        return result;
    }

    @Override
    public <T> T getParams(@NonNull CaptureMetadata.Key<T> key) {
        T ret = null;
        if (key == null) {
            return ret;
        }

        Metadata.Invoker<T> invoker = mSettings.get(key);
        // Keys never set return their declared default rather than null.
        return (invoker == null) ? key.defaultValue : invoker.get();
    }

    @Override
    public <T> T getCharacteristics(@NonNull CaptureCharacteristics.Key<T> key) {
        T ret = null;
        if (key != null && mAcquirerMap.get(key) != null) {
            Metadata.Caller.Acquirer<T> acquirer = mAcquirerMap.get(key);
            ret = acquirer.invoke();
        }
        return ret;
    }

    @Override
    public boolean isPreviewing() {
        return mPushLiveEngineProxy != null
            && mPushLiveEngineProxy.getPreviewState()
            == STATE_PREVIEWING;
    }

    @Override
    public MediaSDKBeautyMainView getBeautyView() {
        return mPushLiveEngineProxy == null ? null : mPushLiveEngineProxy.getBeautyView();
    }

    @Override
    public boolean switchTorch() {
        return mPushLiveEngineProxy == null ? false : mPushLiveEngineProxy.switchTorch();
    }

    @Override
    public boolean isTorch() {
        return mPushLiveEngineProxy == null ? false : mPushLiveEngineProxy.isTorch();
    }

    @Override
    public boolean hasTorch() {
        return mPushLiveEngineProxy == null ? false : mPushLiveEngineProxy.hasTorch();
    }

    @Override
    public boolean isMirror() {
        return mPushLiveEngineProxy == null ? false : mPushLiveEngineProxy.isMirror();
    }

    @Override
    public boolean setMirror(boolean mirror) {
        return mPushLiveEngineProxy == null ? false : mPushLiveEngineProxy.setMirror(mirror);
    }

    @Override
    public boolean isBackCamera() {
        return mPushLiveEngineProxy == null ? false : mPushLiveEngineProxy.isBackCamera();
    }

    @Override
    public void setExtraParams(Map<Object, Object> params) {
        if (mPushLiveEngineProxy != null) {
            mPushLiveEngineProxy.setExtraParams(params);
        }
    }

    @Override
    public void release() {
        // Stops the engine through the proxy; the stored settings are kept.
        if (mPushLiveEngineProxy != null) {
            mPushLiveEngineProxy.stopEngine();
        }
    }

    @Override
    public void onPreview(TextureView view) {
        // The proxy's preview callback is reported to the caller as onOpened.
        if (mStateCallback != null) {
            mStateCallback.onOpened();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (mStateCallback != null) {
            mStateCallback.onFail(what, extra);
        }
    }

    /**
     * Gives RtcLiveImpl access to the same proxy so live streaming reuses this capture's engine.
     */
    public IPushLiveEngineProxy getProxy() {
        return mPushLiveEngineProxy;
    }
}
