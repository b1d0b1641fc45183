/*
 * Live-streaming control layered on a capture: it borrows the capture's push-engine proxy rather
 * than owning one. online registers this object for live callbacks, connects the contact protocol
 * to the proxy's push-flow engine, then starts the live stream. Engine callbacks are relayed to
 * the StateCallback given to online, and state changes are reported by reading the proxy's live
 * state.
 */
package com.youku.live.dago.widgetlib.foundation.engine;

import android.support.annotation.NonNull;
import android.view.TextureView;

import com.taobao.tao.log.TLog;
import com.youku.alix.model.AlixLiveNetStatus;
import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.foundation.constants.Constants;
import com.youku.live.dago.widgetlib.foundation.metadata.LiveMetadata;
import com.youku.live.dago.widgetlib.foundation.metadata.Metadata;
import com.youku.live.dago.widgetlib.foundation.proxy.ContactProtocol;
import com.youku.live.dago.widgetlib.foundation.proxy.IPushLiveEngineProxy;

import java.util.HashMap;
import java.util.Map;

class RtcLiveImpl implements Live, IPushLiveEngineProxy.LiveProtocol {

    // live state reported by the push engine while living
    private static final int STATE_LIVING = 21;

    private final RtcCaptureImpl mCapture;
    private final Qualification mQualification;
    private final ContactProtocol mContactProtocol;

    /**
     * Holds the last value per accepted key; unlike the capture, nothing here replays these
     * settings later.
     */
    private final HashMap<LiveMetadata.Key<?>, Metadata.Invoker> mSettings;
    private StateCallback mStateCallback;

    /**
     * Applies mute through the capture's proxy, with no check on live state; it returns false when
     * the value, capture or proxy is missing.
     */
    private Metadata.Invoker.Executor mMuteExecutor = new Metadata.Invoker.Executor<Boolean>() {
        @Override
        public boolean invoke(Boolean data) {
            return (data == null || mCapture == null || mCapture.getProxy() == null)
                ? false : mCapture.getProxy().setMute(data);
        }
    };

    private final HashMap<LiveMetadata.Key<?>, Metadata.Invoker.Executor> mExecutorMap = new HashMap<>();

    {
        mExecutorMap.put(LiveMetadata.MUTE, mMuteExecutor);
    }

    public RtcLiveImpl(Capture capture, Qualification qualification,
                       ContactProtocol protocol) {
        // Any other Capture implementation leaves mCapture null, after which online, offline,
        // stopEngine and isLiving only log and fail.
        mCapture = (capture instanceof RtcCaptureImpl) ? (RtcCaptureImpl) capture : null;
        mQualification = qualification;
        mContactProtocol = protocol;
        mSettings = new HashMap<>();
    }

    @Override
    public boolean online(StateCallback callback) {
        // Stored before the checks, so the callback is kept even when online returns false.
        mStateCallback = callback;
        if (mCapture == null || mCapture.getProxy() == null) {
            TLog.loge(Constants.TLOG_TAG, "RtcLiveImpl online fail");
            return false;
        }
        IPushLiveEngineProxy proxy = mCapture.getProxy();
        // Registered before startLive so callbacks raised while starting already reach this
        // object, and contact is made with the push-flow engine before the stream begins.
        proxy.setLiveProtocol(this);
        mContactProtocol.contact(proxy.getAlixPushflowEngine());
        boolean success = proxy.startLive(mQualification);
        if (success) {
            // State is posted only on a successful start; a failure is logged and reported only by
            // the return value.
            postState();
        } else {
            TLog.loge(Constants.TLOG_TAG, "RtcLiveImpl online & startLive fail");
        }
        return success;
    }

    @Override
    public void offline() {
        // A null mCapture is treated the same as a missing proxy.
        IPushLiveEngineProxy proxy = (mCapture == null) ? null : mCapture.getProxy();
        if (proxy == null) {
            TLog.loge(Constants.TLOG_TAG, "RtcLiveImpl offline fail");
            return;
        }
        // endLive is followed by an immediate state post, so the callback sees whatever state the
        // proxy reports right after ending.
        proxy.endLive();
        postState();
    }

    @Override
    public void stopEngine() {
        IPushLiveEngineProxy proxy = (mCapture == null) ? null : mCapture.getProxy();
        if (proxy == null) {
            TLog.loge(Constants.TLOG_TAG, "RtcLiveImpl stopEngine fail");
            return;
        }
        proxy.stopEngine();
    }

    @Override
    public boolean isLiving() {
        boolean result = false;
        if (mCapture == null || mCapture.getProxy() == null) {
            TLog.loge(Constants.TLOG_TAG, "RtcLiveImpl isLiving check fail");
        } else {
            // Living means the proxy's live state equals 21.
            result = mCapture.getProxy().getLiveState()
                == STATE_LIVING;
        }
        return result;
    }

    @Override
    public <T> boolean setParams(@NonNull LiveMetadata.Key<T> key, T data) {
        boolean result = false;
        // MUTE is the only key with an executor, so every other key is logged and rejected.
        if (key != null && mExecutorMap.get(key) != null) {
            Metadata.Invoker<T> invoker = mSettings.get(key);
            if (invoker == null) {
                invoker = new Metadata.Invoker<T>(mExecutorMap.get(key));
            }
            invoker.set(data);
            mSettings.put(key, invoker);
            result = true;
        } else {
            TLog.loge(Constants.TLOG_TAG, "RtcLiveImpl setParams fail");
        }
        return result;
    }

    @Override
    public void setExtraParams(Map<Object, Object> params) {
        if (mCapture != null) {
            mCapture.setExtraParams(params);
        }
    }

    @Override
    public <T> T getParams(@NonNull LiveMetadata.Key<T> key) {
        Metadata.Invoker<T> invoker = mSettings.get(key);
        // Unset keys fall back to the key's declared default.
        return (invoker == null) ? key.defaultValue : invoker.get();
    }

    @Override
    public void onLive(TextureView textureView) {
        // Each engine notification below is forwarded unchanged to mStateCallback when one is set.
        postState();
    }

    @Override
    public void onConnecting() {
        if (mStateCallback != null) {
            mStateCallback.onConnecting();
        }
    }

    @Override
    public void onReconnecting() {
        if (mStateCallback != null) {
            mStateCallback.onReconnecting();
        }
    }

    @Override
    public void onReLiving() {
        if (mStateCallback != null) {
            mStateCallback.onReLiving();
        }
    }

    @Override
    public void onNetStatus(AlixLiveNetStatus status) {
        if (mStateCallback != null) {
            mStateCallback.onNetStatus(status);
        }
    }

    @Override
    public void onStopLiveResult(int result) {
        if (mStateCallback != null) {
            mStateCallback.onStopLiveResult(result);
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (mStateCallback != null) {
            // Engine errors are surfaced as onLiveError, distinct from the capture's onFail.
            mStateCallback.onLiveError(what, extra);
        }
    }

    /**
     * Dereferences mCapture without a check; its callers reach it only after online or offline has
     * found a proxy, or from onLive, which the proxy can only call once online has registered this
     * object.
     */
    private void postState() {
        if (mStateCallback != null) {
            mStateCallback.onStateChanged(mCapture.getProxy().getLiveState());
        }
    }

}
