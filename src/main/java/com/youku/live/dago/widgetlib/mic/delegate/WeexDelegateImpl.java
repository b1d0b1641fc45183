/*
 * Bridges link-mic state events to Weex JavaScript callbacks and to a native ILinkMicCallback. The
 * WeexProtocol setters store the callbacks, and a callback must be stored before its event arrives
 * to be notified. The LinkMicStateDelegate methods then fire whichever callbacks are set and skip
 * null ones. Volume and bye use invokeAndKeepAlive so they can fire repeatedly, while mic results
 * use invoke. release clears every JS callback but keeps the ILinkMicCallback.
 */
package com.youku.live.dago.widgetlib.mic.delegate;

import com.taobao.weex.bridge.JSCallback;
import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.mic.protocol.WeexProtocol;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.List;

public class WeexDelegateImpl implements WeexProtocol, LinkMicStateDelegate {

    private JSCallback mVolumeJSCallback;
    private JSCallback mByeCallback;
    private JSCallback mLiveErrorCallback;
    private JSCallback mPlayErrorCallback;
    private ILinkMicCallback mLinkMicCallback;
    private JSCallback mOnMicSuccessCallback;
    private JSCallback mOnMicFailedCallback;
    private JSCallback mOffMicSuccessCallback;
    private JSCallback mTriggerOffMicCallback;


    @Override
    public void setVolumeCallback(JSCallback jsCallback) {
        mVolumeJSCallback = jsCallback;
    }

    @Override
    public void setByeCallback(JSCallback jsCallback) {
        mByeCallback = jsCallback;
    }

    @Override
    public void setRTCErrorCallback(JSCallback jsCallback) {
        mPlayErrorCallback = jsCallback;
        mLiveErrorCallback = jsCallback;
    }

    @Override
    public void setLinkMicCallback(ILinkMicCallback callback) {
        mLinkMicCallback = callback;
    }


    @Override
    public void setTriggerOffMicCallback(JSCallback callback) {
        mTriggerOffMicCallback = callback;
    }

    /**
     * Handed back for the caller to invoke; none of the state methods in this class fire it.
     */
    @Override
    public JSCallback getTriggerOffMicCallback() {
        return mTriggerOffMicCallback;
    }

    /**
     * Stores the callbacks for the next onMic(boolean, int) result; a later call replaces them,
     * and firing does not clear them.
     */
    @Override
    public void onMic(JSCallback successCallback, JSCallback failCallback) {
        mOnMicSuccessCallback = successCallback;
        mOnMicFailedCallback = failCallback;
    }

    /**
     * Stored for offMic(), which reports success through it.
     */
    @Override
    public void offMic(JSCallback successCallback) {
        mOffMicSuccessCallback = successCallback;
    }

    @Override
    public void release() {
        mVolumeJSCallback = null;
        mByeCallback = null;
        mPlayErrorCallback = null;
        mLiveErrorCallback = null;
        mOnMicSuccessCallback = null;
        mOnMicFailedCallback = null;
        mOffMicSuccessCallback = null;
        mTriggerOffMicCallback = null;
    }

    /**
     * The reason code is only logged; the native callback receives just the boolean result.
     */
    @Override
    public void startPreview(boolean result, int reason) {

        MyLog.e("linkmic_dev", "startPreview success:" + result + "  reason:" + reason);

        if (mLinkMicCallback != null) {
            mLinkMicCallback.previewResult(result);
        }

    }

    /**
     * On success the native callback gets onMicResult(true, null) and the JS success callback gets
     * no data. On failure the reason is wrapped in an RtcError with an empty message: for example,
     * reason 10000 (JOIN_FAIL) yields RtcError(10000, "") sent to both onRtcError and the JS fail
     * callback.
     */
    @Override
    public void onMic(boolean result, int reason) {
        if (result) {
            if (mLinkMicCallback != null) {
                mLinkMicCallback.onMicResult(true, null);
            }
            if (mOnMicSuccessCallback != null) {
                mOnMicSuccessCallback.invoke(null);
            }

        } else {
            MyLog.e("linkmic_dev", "onMic fail reason:" + reason);
            RtcError error = new RtcError(reason, "");
            if (mLinkMicCallback != null) {
                mLinkMicCallback.onRtcError(error);
            }

            if (mOnMicFailedCallback != null) {
                mOnMicFailedCallback.invoke(error);
            }
        }
    }

    /**
     * Reports success to both listeners unconditionally, because this event carries no result; the
     * JS callback fires before the native one.
     */
    @Override
    public void offMic() {
        if (mOffMicSuccessCallback != null) {
            mOffMicSuccessCallback.invoke(null);
        }

        if (mLinkMicCallback != null) {
            mLinkMicCallback.offMicResult(true, null);
        }
    }

    /**
     * The error argument is ignored; the list is passed as is, and the callback stays alive for
     * later volume reports.
     */
    @Override
    public void onVolume(List<AudioVolume> list, int error) {
        if (mVolumeJSCallback != null) {
            mVolumeJSCallback.invokeAndKeepAlive(list);
        }
    }

    /**
     * JS is notified before the native callback, and its callback is kept alive so later
     * server-forced removals reach it too.
     */
    @Override
    public void bye() {
        MyLog.e("linkmic_dev", "bye");
        if (mByeCallback != null) {
            mByeCallback.invokeAndKeepAlive(null);
        }

        if (mLinkMicCallback != null) {
            mLinkMicCallback.onBye();
        }
    }
}
