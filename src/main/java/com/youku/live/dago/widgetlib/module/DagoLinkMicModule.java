/*
 * Forwards a Weex module's link-mic calls from JavaScript to handler objects that other code
 * stores in the widget engine instance's data under the four keys below. Each call looks the
 * handlers up again instead of caching them, so a handler must be registered in the engine data
 * before JavaScript calls in. The ILinkMicModuleProtocol listener always takes precedence. Without
 * it, onMic and offMic need both WeexProtocol and LinkMicProtocol, muting uses LinkMicProtocol's
 * parameters, and layout calls go to LayoutProtocol. When nothing fits, onMic and offMic report
 * error code 1 and the other calls do nothing.
 */
package com.youku.live.dago.widgetlib.module;

import com.taobao.tao.log.TLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.AlixPushMode;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.bean.RTCAuthInfo;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicModuleProtocol;
import com.youku.live.dago.widgetlib.mic.params.MicParameter;
import com.youku.live.dago.widgetlib.mic.protocol.LayoutProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LinkMicProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.WeexProtocol;
import com.youku.live.dago.widgetlib.utils.DataUtils;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;
import com.youku.rtc.bean.YoukuRtcAuthInfo;

import java.util.List;

public class DagoLinkMicModule extends WXModule {

    /**
     * Keys into IEngineInstance data. They must match the keys the registering code uses, or every
     * lookup here returns null. This one holds the ILinkMicModuleProtocol listener.
     */
    public static final String DAGO_DATA_CENTER_KEY_MIC_MODULE_LISTENER = "dago_data_center_key_mic_module_listener";
    /**
     * Holds the WeexProtocol that takes the JavaScript callbacks on the fallback path.
     */
    public static final String DAGO_DATA_CENTER_KEY_MIC_WEEX_MODULE = "dago_data_center_key_mic_weex_module";
    /**
     * Holds the LinkMicProtocol that starts and stops the link on the fallback path and supplies
     * the mute parameters.
     */
    public static final String DAGO_DATA_CENTER_KEY_MIC_MODULE = "dago_data_center_key_mic_module";
    /**
     * Holds the LayoutProtocol used for the playback layout calls when no listener is registered.
     */
    public static final String DAGO_DATA_CENTER_KEY_MIC_LAYOUT = "dago_data_center_key_mic_layout";

    /**
     * Returns null when this module has no widget engine instance or the stored object is missing
     * or of another type. Callers treat null as "handler not available".
     */
    private ILinkMicModuleProtocol getLinkMicProtocol() {
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if(engineInstance != null ) {
            Object object = engineInstance.getData(DAGO_DATA_CENTER_KEY_MIC_MODULE_LISTENER);
            if(object != null && object instanceof ILinkMicModuleProtocol) {
                return (ILinkMicModuleProtocol) object;
            }
        }

        return null;
    }

    private WeexProtocol getPGCWeexProtocol() {
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if(engineInstance != null ) {
            Object object = engineInstance.getData(DAGO_DATA_CENTER_KEY_MIC_WEEX_MODULE);
            if(object != null && object instanceof WeexProtocol) {
                return (WeexProtocol) object;
            }
        }

        return null;
    }

    private LinkMicProtocol getLinkMicProtocolV2() {
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if (engineInstance != null) {
            Object object = engineInstance.getData(DAGO_DATA_CENTER_KEY_MIC_MODULE);
            if (object != null && object instanceof LinkMicProtocol) {
                return (LinkMicProtocol) object;
            }
        }

        return null;
    }

    private LayoutProtocol getRtcLayoutProtocol() {
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if (engineInstance != null) {
            Object object = engineInstance.getData(DAGO_DATA_CENTER_KEY_MIC_LAYOUT);
            if (object != null && object instanceof LayoutProtocol) {
                return (LayoutProtocol) object;
            }
        }
        return null;
    }

    @JSMethod
    public void onMic(RTCAuthInfo.RTCAuthInfoData rtcAuthInfoData, JSCallback successCallback, JSCallback errorCallback) {
        // Logs the whole auth data object through its string form, or "null".
        TLog.logi("android_linkmic", "onMic : " + (rtcAuthInfoData == null ? "null" : rtcAuthInfoData));
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        WeexProtocol pgcWeexProtocol = getPGCWeexProtocol();
        LinkMicProtocol linkMicProtocol = getLinkMicProtocolV2();
        // Checked first, so a registered listener wins even when the fallback handlers are also
        // present.
        if (protocol != null) {
            LiveStreamInfo liveStreamInfo = new LiveStreamInfo();
            // The string user and channel ids are converted to longs for the stream info. The
            // token, app id and nonce are passed on as strings.
            liveStreamInfo.userId = DataUtils.parse2Long(rtcAuthInfoData.userid);
            liveStreamInfo.roomId = DataUtils.parse2Long(rtcAuthInfoData.channelId);
            liveStreamInfo.alias = rtcAuthInfoData.nonce;
            liveStreamInfo.appId = rtcAuthInfoData.appid;
            liveStreamInfo.token = rtcAuthInfoData.token;
            liveStreamInfo.type = 1;

            // The same auth data also goes into the RTC info, together with a fixed video profile
            // constant that does not depend on the incoming data.
            YoukuRtcAuthInfo youkuRtcAuthInfo = prepareUserInfo(rtcAuthInfoData);
            liveStreamInfo.rtcInfo = new LiveStreamInfo.RtcInfo(youkuRtcAuthInfo, LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_15);
            protocol.onMic(liveStreamInfo, successCallback, errorCallback);
        } else if (pgcWeexProtocol != null) {
            // WeexProtocol alone is not enough. Without LinkMicProtocol the call fails with error
            // 1 and no callback is registered.
            if (linkMicProtocol != null) {
                pgcWeexProtocol.onMic(successCallback, errorCallback);
                Qualification qualification = new Qualification();
                qualification.userId = DataUtils.parse2Long(rtcAuthInfoData.userid);
                qualification.roomId = DataUtils.parse2Long(rtcAuthInfoData.channelId);
                // The user name is always this fixed literal, not a value taken from the auth
                // data.
                qualification.userName = "userName";
                qualification.type = 1;

                // This path builds an AlixAuthInfo instead of the YoukuRtcAuthInfo used for the
                // listener, with the same fixed video profile.
                AlixAuthInfo alixAuthInfo = prepare(rtcAuthInfoData);
                qualification.rtcInfo = new Qualification.RtcInfo(alixAuthInfo, LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_15);
                linkMicProtocol.onMic(qualification);
            } else {
                errorCallback.invoke(1);
            }
        } else {
            // Reached when neither the listener nor WeexProtocol is registered. The error code is
            // the same 1 used above, so JavaScript cannot tell the two failures apart.
            errorCallback.invoke(1);
        }
    }

    /**
     * Copies the auth fields one to one. The channelId field becomes the conference id and
     * screenId becomes the session id, the same mapping that prepare uses.
     */
    private static YoukuRtcAuthInfo prepareUserInfo(RTCAuthInfo.RTCAuthInfoData mRTCAuthInfo) {
        YoukuRtcAuthInfo youkuRtcAuthInfo = new YoukuRtcAuthInfo();
        youkuRtcAuthInfo.setAppid(mRTCAuthInfo.appid);
        youkuRtcAuthInfo.setNonce(mRTCAuthInfo.nonce);
        youkuRtcAuthInfo.setTimestamp(mRTCAuthInfo.timestamp);
        youkuRtcAuthInfo.setUserId(mRTCAuthInfo.userid);
        youkuRtcAuthInfo.setGslb(mRTCAuthInfo.gslb);
        youkuRtcAuthInfo.setToken(mRTCAuthInfo.token);
        youkuRtcAuthInfo.setConferenceId(mRTCAuthInfo.channelId);
        youkuRtcAuthInfo.setSessionId(mRTCAuthInfo.screenId);
        return youkuRtcAuthInfo;
    }

    /**
     * Same field mapping as prepareUserInfo, but into AlixAuthInfo, with the push mode fixed to
     * AlixPushModeAliRTCVideo whatever the input.
     */
    private static AlixAuthInfo prepare(RTCAuthInfo.RTCAuthInfoData mRTCAuthInfo) {
        AlixAuthInfo alixAuthInfo = new AlixAuthInfo();
        alixAuthInfo.mode = AlixPushMode.AlixPushModeAliRTCVideo;
        alixAuthInfo.mAppid = mRTCAuthInfo.appid;
        alixAuthInfo.mNonce = mRTCAuthInfo.nonce;
        alixAuthInfo.mTimestamp = mRTCAuthInfo.timestamp;
        alixAuthInfo.mUserId = mRTCAuthInfo.userid;
        alixAuthInfo.mGslb = mRTCAuthInfo.gslb;
        alixAuthInfo.mToken = mRTCAuthInfo.token;
        alixAuthInfo.mConferenceId = mRTCAuthInfo.channelId;
        alixAuthInfo.mSessionId = mRTCAuthInfo.screenId;
        return alixAuthInfo;
    }

    @JSMethod
    public void offMic(JSCallback successCallback, JSCallback errorCallback) {
        TLog.logi("android_linkmic", "offMic");
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        WeexProtocol pgcWeexProtocol = getPGCWeexProtocol();
        LinkMicProtocol linkMicProtocol = getLinkMicProtocolV2();
        // Same precedence and failure rules as onMic, with error code 1 when a handler is missing.
        if (protocol != null) {
            protocol.offMic(successCallback, errorCallback);
        } else if (pgcWeexProtocol != null) {
            if (linkMicProtocol != null) {
                // Only the success callback is passed to WeexProtocol, so on this path
                // errorCallback is never invoked once both handlers exist.
                pgcWeexProtocol.offMic(successCallback);
                // Unlike onMic, this call takes no data: LinkMicProtocol.offMic has no arguments.
                linkMicProtocol.offMic();
            } else {
                errorCallback.invoke(1);
            }
        } else {
            errorCallback.invoke(1);
        }
    }

    @JSMethod
    public void setByeCallback(JSCallback callback) {
        // Only the listener and WeexProtocol are consulted, and LinkMicProtocol is not needed.
        // When neither is registered, the callback is dropped without any error report.
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        WeexProtocol pgcWeexProtocol = getPGCWeexProtocol();
        if (protocol != null) {
            protocol.setByeCallback(callback);
        } else if (pgcWeexProtocol != null) {
            pgcWeexProtocol.setByeCallback(callback);
        }
    }

    @JSMethod
    public void setTriggerOffMicCallback(JSCallback callback) {
        // Same routing as setByeCallback: listener first, then WeexProtocol, otherwise the
        // callback is silently ignored.
        TLog.logi("android_linkmic", "setTriggerOffMicCallback");
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        WeexProtocol pgcWeexProtocol = getPGCWeexProtocol();
        if (protocol != null) {
            protocol.setTriggerOffMicCallback(callback);
        } else if (pgcWeexProtocol != null) {
            pgcWeexProtocol.setTriggerOffMicCallback(callback);
        }
    }

    @JSMethod
    public void setRTCErrorCallback(JSCallback callback) {
        // The log entry reads setPlayErrorCallback, so log searches for this call need that text.
        TLog.logi("android_linkmic", "setPlayErrorCallback");
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        WeexProtocol pgcWeexProtocol = getPGCWeexProtocol();
        if (protocol != null) {
            protocol.setRTCErrorCallback(callback);
        } else if (pgcWeexProtocol != null) {
            pgcWeexProtocol.setRTCErrorCallback(callback);
        }
    }

    /**
     * Registers the volume callback with the same precedence. Nothing is stored when neither
     * handler exists.
     */
    @JSMethod
    public void setVolumeCallback(JSCallback callback) {
        TLog.logi("android_linkmic", "setVolumeCallback");
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        WeexProtocol pgcWeexProtocol = getPGCWeexProtocol();
        if (protocol != null) {
            protocol.setVolumeCallback(callback);
        } else if (pgcWeexProtocol != null) {
            pgcWeexProtocol.setVolumeCallback(callback);
        }
    }

    @JSMethod
    public void setMuted(boolean mute) {
        TLog.logi("android_linkmic", "setMuted : " + mute);
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        // Muting on the fallback path needs no WeexProtocol. It goes through LinkMicProtocol's
        // parameter object instead.
        LinkMicProtocol linkMicProtocol = getLinkMicProtocolV2();
        if (protocol != null) {
            protocol.setMuted(mute);
        } else if (linkMicProtocol != null) {
            MicParameter parameter = linkMicProtocol.getParameters();
            // When LinkMicProtocol returns no parameter object, the mute request is ignored
            // without notice.
            if (parameter != null) {
                parameter.setMute(mute);
            }
        }
    }

    @JSMethod
    public void updateRTCPlaybackLayout(String layout) {
        TLog.logi("android_linkmic", "updateRTCPlaybackLayout");
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        LayoutProtocol layoutProtocol = getRtcLayoutProtocol();
        // The listener receives the layout string unchanged through its updateRtcTemplateLayout
        // method. LayoutProtocol receives the same string otherwise.
        if (protocol != null) {
            protocol.updateRtcTemplateLayout(layout);
        } else if (layoutProtocol != null) {
            layoutProtocol.updateRTCPlaybackLayout(layout);
        }
    }

    @JSMethod
    public void updateRTCPlaybackInfo(List<MicSite> micSites) {
        // Logged with the same updateRTCPlaybackLayout label as the layout call, so the log alone
        // does not show which of the two calls ran.
        TLog.logi("android_linkmic", "updateRTCPlaybackLayout");
        ILinkMicModuleProtocol protocol = getLinkMicProtocol();
        LayoutProtocol layoutProtocol = getRtcLayoutProtocol();
        // The mic site list is passed through as is, with the same listener-first precedence and a
        // silent no-op when no handler is found.
        if (protocol != null) {
            protocol.updateRTCPlaybackInfo(micSites);
        } else if (layoutProtocol != null) {
            layoutProtocol.updateRTCPlaybackInfo(micSites);
        }
    }
}
