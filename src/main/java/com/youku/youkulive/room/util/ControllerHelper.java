/*
 * Builds the request extras, stream credentials and share data that the anchor room needs to start
 * and run a live push, and shows the room's auth and error dialogs. prepareQualification and
 * prepareLiveStreamInfo both read a PushStreamDto. For rtc streams they pick a video profile from
 * gear and orientation and copy the RTC credentials; for rtmp they take size, bitrate, frame rate
 * and keyframe interval from a GearDes or from remote config. The class holds no state: user
 * identity comes from the login manager and orientation from LiveOrientationManager. isCheckData
 * gates server responses and sends status 1004 to the certification dialog, whose button posts an
 * event that opens the identity page.
 */
package com.youku.youkulive.room.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.garbeto.rtc.uploader.LiveRtpConstant;
import com.youku.alix.model.AlixAuthInfo;
import com.youku.alix.model.AlixPushMode;
import com.youku.garbeto.baselib.StartLiveConstant;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.livebase.utils.LFLiveYKRtcVideoProfiles;
import com.youku.lflivecontroller.rtmp.LFRtmpDiamondConfig;
import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.rtc.bean.YoukuRtcAuthInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.api.mtop.youku.live.com.Fans;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.api.mtop.youku.live.com.Start2;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetShareInfo;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.dialog.AuthDialog;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.preview.LiveShowType;
import com.youku.youkulive.sdk.StreamerClientController;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;
import com.youku.youkulive.sdk.constants.BizType;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.VerifyService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.uikit.dialog.DialogUtil;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.OrangeUtils;
import com.youku.youkulive.utils.ParseUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper shared by the anchor room screens, so every method can be called without an
 * instance and without any setup order.
 */
public class ControllerHelper {
    private static final String TAG = "ControllerHelper";

    /**
     * Fallback minimum bitrate for rtmp pushes, used only when the remote config has no
     * videoMinBps key. It is in the same unit as GearDes.bpsMin after its division by 1000.
     */
    private static final int MIN_BPS = 300;
    /**
     * Fallback maximum bitrate for rtmp pushes, used only when the remote config has no
     * videoMaxBps key. It shares the unit of MIN_BPS, so 1600 here matches a GearDes.bpsMax of
     * 1,600,000.
     */
    private static final int MAX_BPS = 1600;
    /**
     * Fallback keyframe interval (ifi) for rtmp pushes when the remote config has no videoGop key.
     */
    private static final int GOP = 2;


    /**
     * Asks the server for the current user's follower count and hands it to the listener as text.
     * Failure and empty results are shown as toasts and never reach the listener, so callers must
     * not wait on it for an error signal.
     */
    public static void requestUserFans(final Context context, final OnUserFansListener listener){
        // The uid comes from the user center service here, while the other builders in this class
        // read it from LFLoginManager.
        String uid = YKLiveService.getService(UserCenterService.class).getYkUid();
        Fans.Parameter parameter = new Fans.Parameter().pushData(uid, 3L);
        StreamerClientController.userFans(parameter, new GeneralCallback<Fans.Data>() {
            @Override
            public void onSuccess (Fans.Data fans){
                // Any missing link in the fans, data, result chain counts as an empty answer, so
                // the listener is simply not called.
                if (fans == null
                        || fans.data == null
                        || fans.data.getResult() == null) {
                    ToastUtil.showToast(context, "空了");
                } else {
                    // The count is turned into a string before delivery, for example 42 becomes
                    // "42". A null listener is tolerated and the result is then dropped.
                    int followerNum = fans.data.getResult().getFollowerNum();
                    if (listener != null) {
                        listener.onUserFansListener(String.valueOf(followerNum));
                    }
                }
            }

            @Override
            public void onFailure(String msg, String code) {
                // The server message is shown as-is, and the code argument is not used.
                ToastUtil.showToast(context, msg);
            }
        });
    }

    /**
     * Wraps orientation and gear into the data extra for a push-stream request. The gear is copied
     * unchecked, so its range is whatever the caller and server agree on.
     */
    public static PushStreamInfo2.Parameter.DataExtra getPushStreamDataExtra(boolean isLandscape, int gear) {
        PushStreamInfo2.Parameter.DataExtra dataExtra = new PushStreamInfo2.Parameter.DataExtra();
        dataExtra.landScape = isLandscape;
        dataExtra.gear = gear;
        return dataExtra;
    }


    /**
     * Builds the Qualification used to start pushing, with user, room and gear always filled. The
     * rtc or rtmp part is added only when streamType matches one of those names, ignoring case.
     * Any other stream type returns a Qualification with neither part and no type set.
     */
    public static Qualification prepareQualification(PushStreamInfo2.Result.PushStreamDto streamDto,
                                                     long liveId,
                                                     String conferenceId,
                                                     boolean isLandscape,
                                                     int gear,
                                                     GetBizInfo.Result.GearDes des) {
        Qualification qualification = new Qualification();
        qualification.userId = ParseUtils.parse2Long(LFLoginManager.getInstance().getYkUid());
        qualification.userName = LFLoginManager.getInstance().getNickName();
        qualification.roomId = liveId;
        qualification.gear = gear;
        // For rtc, the profile depends on both orientation and gear. For example, landscape gear 2
        // gives 640x360 at 30 fps and portrait gear 2 gives 360x640 at 30 fps. Gears outside 1 to
        // 4 fall back to 720p at 15 fps in the matching orientation.
        if ("rtc".equalsIgnoreCase(streamDto.streamType)) {
            LFLiveYKRtcVideoProfiles profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
            if (isLandscape) {
                switch (gear) {
                    case 1:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_15;
                        break;
                    case 2:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_30;
                        break;
                    case 3:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
                        break;
                    case 4:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_30;
                        break;
                    default:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
                }
            } else {
                switch (gear) {
                    case 1:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_360_640_15;
                        break;
                    case 2:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_360_640_30;
                        break;
                    case 3:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_15;
                        break;
                    case 4:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_30;
                        break;
                    default:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_15;
                }
            }
            MyLog.i("ActorRoomController", "video profile: " + profile);

            // rtc
            qualification.type = 1;

            // The RTC auth info is copied field by field from the stream DTO; the user id is the
            // logged-in uid, not a value from the server.
            AlixAuthInfo alixAuthInfo = new AlixAuthInfo();
            alixAuthInfo.mode = AlixPushMode.AlixPushModeAliRTCVideo;
            alixAuthInfo.mAppid = streamDto.rtcAppId;
            alixAuthInfo.mNonce = streamDto.rtcNonce;
            alixAuthInfo.mTimestamp = streamDto.rtcTimestamp;
            alixAuthInfo.mUserId = LFLoginManager.getInstance().getYkUid();
            // The server's gslb list is copied into a fixed array of the same length and order,
            // because the auth info takes an array.
            String[] mGslb = new String[streamDto.rtcGslb.size()];
            for (int i = 0; i < mGslb.length; i++) {
                mGslb[i] = streamDto.rtcGslb.get(i);
            }
            alixAuthInfo.mGslb = mGslb;
            alixAuthInfo.mToken = streamDto.rtcToken;
            // The conference id is the live id as text, for example 12345 becomes "12345".
            alixAuthInfo.mConferenceId = "" + liveId;
            // An empty conferenceId or the literal "0" both mean no session and become an empty
            // string. Any other value is passed through as the session id.
            alixAuthInfo.mSessionId = TextUtils.isEmpty(conferenceId) || TextUtils.equals(conferenceId, "0") ? "" : conferenceId;

            qualification.rtcInfo = new Qualification.RtcInfo(alixAuthInfo, profile);
        } else if ("rtmp".equalsIgnoreCase(streamDto.streamType)) {
            // The rtmp settings start at zero and are then filled from either the GearDes or
            // remote config, never from a mix of the two.
            int width = 0;
            int height = 0;
            int ifi = 0;
            int bpsMin = 0;
            int bpsMax = 0;
            int fps = 0;
            // A GearDes from the server takes priority. Its bitrates are divided by 1000 with
            // integer division, so 1,600,000 becomes 1600 and 1,500 becomes 1.
            if (des != null) {
                width = des.width;
                height = des.height;
                ifi = des.ifi;
                bpsMin = des.bpsMin / 1000;
                bpsMax = des.bpsMax / 1000;
                fps = des.fps;
            } else {
                // Without a GearDes, each value is read from the android_youku_live_config
                // namespace. The class constants or library defaults are used for any missing key.
                width = OrangeUtils.getInteger("android_youku_live_config", "videoWidth", LFRtmpDiamondConfig.VIDEOPROFILE_USER_DEFINE_WIDTH);
                height = OrangeUtils.getInteger("android_youku_live_config", "videoHeight", LFRtmpDiamondConfig.VIDEOPROFILE_USER_DEFINE_HEIGHT);
                ifi = OrangeUtils.getInteger("android_youku_live_config", "videoGop", GOP);
                bpsMin = OrangeUtils.getInteger("android_youku_live_config", "videoMinBps", MIN_BPS);
                bpsMax = OrangeUtils.getInteger("android_youku_live_config", "videoMaxBps", MAX_BPS);
                fps = OrangeUtils.getInteger("android_youku_live_config", "videoFps", LiveRtpConstant.UPLOAD_FPS_MAX);

            }
            Log.e(TAG, "push config, gear = " + gear + ", width = " + width + ", height = " + height
                    + ", gop = " + ifi + ", min bps = " + bpsMin + ", max bps = " + bpsMax + ", fps = " + fps);

            // rtmp
            qualification.type = 2;

            Qualification.RtmpInfo rtmpInfo = null;
            // Orientation is read from LiveOrientationManager here rather than from the
            // isLandscape argument. In landscape, the configured width and height are passed to
            // RtmpInfo in swapped positions.
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                rtmpInfo = new Qualification.RtmpInfo(streamDto.rtmpStreamUrl, height, width);
            } else {
                rtmpInfo = new Qualification.RtmpInfo(streamDto.rtmpStreamUrl, width, height);
            }
            rtmpInfo.minBps = bpsMin;
            rtmpInfo.maxBps = bpsMax;
            rtmpInfo.fps = fps;
            rtmpInfo.ifi = ifi;
            qualification.rtmpInfo = rtmpInfo;
        }

        return qualification;
    }
    /**
     * Builds the LiveStreamInfo used for the mic-link widget from the same DTO as
     * prepareQualification. It differs in a few ways: the stream id is the rtc nonce, rtmp
     * settings come only from remote config, and an unknown stream type makes it return null.
     */
    public static LiveStreamInfo prepareLiveStreamInfo(PushStreamInfo2.Result.PushStreamDto streamDto, long liveId,
                                                       String conferenceId, boolean isLandscape, int gear) {
        LiveStreamInfo liveStreamInfo = new LiveStreamInfo();
        liveStreamInfo.userId = ParseUtils.parse2Long(LFLoginManager.getInstance().getYkUid());
        liveStreamInfo.roomId = liveId;
        liveStreamInfo.alias = streamDto.name;
        liveStreamInfo.streamId = streamDto.rtcNonce;
        MyLog.i("prepareLiveStreamInfo", "landScape: " + isLandscape + ", gear: " + gear);
        // The gear-to-profile mapping matches prepareQualification case for case, so a change to
        // one table needs the same change in the other to keep both paths pushing at the same
        // resolution.
        if ("rtc".equalsIgnoreCase(streamDto.streamType)) {
            LFLiveYKRtcVideoProfiles profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
            if (isLandscape) {
                switch (gear) {
                    case 1:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_15;
                        break;
                    case 2:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_640_360_30;
                        break;
                    case 3:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
                        break;
                    case 4:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_30;
                        break;
                    default:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_1280_720_15;
                }
            } else {
                switch (gear) {
                    case 1:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_360_640_15;
                        break;
                    case 2:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_360_640_30;
                        break;
                    case 3:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_15;
                        break;
                    case 4:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_30;
                        break;
                    default:
                        profile = LFLiveYKRtcVideoProfiles.YK_VIDEO_PROFILE_720_1280_15;
                }
            }
            MyLog.i("ActorRoomController", "video profile: " + profile);

            // rtc
            liveStreamInfo.type = 1;
            // The RTC part wraps auth info built by prepareYoukuRtcAuthInfo. App id and token are
            // also copied to top-level fields, so consumers can read them without unwrapping
            // rtcInfo.
            liveStreamInfo.rtcInfo = new LiveStreamInfo.RtcInfo(prepareYoukuRtcAuthInfo(streamDto, String.valueOf(liveId), conferenceId), profile);
            liveStreamInfo.appId = streamDto.rtcAppId;
            liveStreamInfo.token = streamDto.rtcToken;

        } else if ("rtmp".equalsIgnoreCase(streamDto.streamType)) {
            // Unlike prepareQualification, this branch never looks at a GearDes. The rtmp size and
            // bitrates here always come from remote config or the built-in defaults.
            int width = OrangeUtils.getInteger("android_youku_live_config", "videoWidth", LFRtmpDiamondConfig.VIDEOPROFILE_USER_DEFINE_WIDTH);
            int height = OrangeUtils.getInteger("android_youku_live_config", "videoHeight", LFRtmpDiamondConfig.VIDEOPROFILE_USER_DEFINE_HEIGHT);
            int ifi = OrangeUtils.getInteger("android_youku_live_config", "videoGop", GOP);
            int bpsMin = OrangeUtils.getInteger("android_youku_live_config", "videoMinBps", MIN_BPS);
            int bpsMax = OrangeUtils.getInteger("android_youku_live_config", "videoMaxBps", MAX_BPS);
            int fps = OrangeUtils.getInteger("android_youku_live_config", "videoFps", LiveRtpConstant.UPLOAD_FPS_MAX);

            // rtmp
            liveStreamInfo.type = 2;

            LiveStreamInfo.RtmpInfo rtmpInfo = null;
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                rtmpInfo = new LiveStreamInfo.RtmpInfo(streamDto.rtmpStreamUrl, height, width);
            } else {
                rtmpInfo = new LiveStreamInfo.RtmpInfo(streamDto.rtmpStreamUrl, width, height);
            }
            rtmpInfo.minBps = bpsMin;
            rtmpInfo.maxBps = bpsMax;
            rtmpInfo.fps = fps;
            rtmpInfo.ifi = ifi;
            liveStreamInfo.rtmpInfo = rtmpInfo;

        } else {
            // Callers must handle null for any stream type other than rtc or rtmp.
            liveStreamInfo = null;
        }

        return liveStreamInfo;
    }
    /**
     * Same credential mapping as the AlixAuthInfo block in prepareQualification, but written
     * through YoukuRtcAuthInfo setters. The live id arrives already as a string and becomes the
     * conference id.
     */
    private static YoukuRtcAuthInfo prepareYoukuRtcAuthInfo(PushStreamInfo2.Result.PushStreamDto streamDto,
                                                    String liveId, String conferenceId) {
        YoukuRtcAuthInfo youkuRtcAuthInfo = new YoukuRtcAuthInfo();
        youkuRtcAuthInfo.setAppid(streamDto.rtcAppId);
        youkuRtcAuthInfo.setNonce(streamDto.rtcNonce);
        youkuRtcAuthInfo.setTimestamp(streamDto.rtcTimestamp);
        youkuRtcAuthInfo.setUserId(LFLoginManager.getInstance().getYkUid());
        String[] mGslb = new String[streamDto.rtcGslb.size()];
        for (int i = 0; i < mGslb.length; i++) {
            mGslb[i] = streamDto.rtcGslb.get(i);
        }
        youkuRtcAuthInfo.setGslb(mGslb);
        youkuRtcAuthInfo.setToken(streamDto.rtcToken);
        youkuRtcAuthInfo.setConferenceId(liveId);
        // The same empty-or-"0" rule as in prepareQualification decides whether a session id is
        // sent.
        youkuRtcAuthInfo.setSessionId(TextUtils.isEmpty(conferenceId) || TextUtils.equals(conferenceId, "0") ? "" : conferenceId);

        return youkuRtcAuthInfo;
    }
    /**
     * Shows a single-button retry dialog when loading business info fails, and does nothing when
     * the activity is null. The listener runs on the OK button.
     */
    public static void showGetBizInfoFailDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener listener){
        if (activity != null){
            YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
            config.okText = "请重试";
            config.content = "获取数据失败，请检查网络设置";
            config.isShowCancelBtn = false;
            config.onOkBtnClickListener = listener;
            Dialog dialog = DialogUtil.createDialog(activity, config);
            dialog.show();
        }
    }
    /**
     * Shows the certification-required dialog. Its OK button routes to the identity page through
     * onCertificationBtnClick.
     */
    public static void showNoAuthDialog(Activity activity){
        AuthDialog dialog = new AuthDialog(activity, 0);
        dialog.setOnOkBtnClickListener(new AuthDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                onCertificationBtnClick(activity);
            }
        });
        dialog.show();
    }

    /**
     * Does not open a page directly: it posts an inner-protocol event carrying the identity URL in
     * a map. Whichever EventBus subscriber handles AppInnerProtocolEvent does the navigation.
     */
    private static void onCertificationBtnClick(Activity activity) {
        String url = StartLiveConstant.IDENTITY_URL;
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(activity, "lf://webview", map));
    }
    /**
     * Returns true only when the response and its data exist and status is 200. Status 1004 opens
     * the certification dialog; any other non-200 status toasts the server message. A null
     * response or null data toasts a generic message and returns false.
     */
    public static  <T> boolean isCheckData(Activity activity, BaseResultBean<BaseResultDataBean<T>> response){
        boolean isOk = true;
        if (response != null && response.data != null){
            if (response.data.status != 200){
                if (response.data.status == 1004){
                    ControllerHelper.showNoAuthDialog(activity);
                }else{
                    ToastUtil.showToast(activity, response.data.msg);
                }
                isOk = false;
            }
        }else{
            ToastUtil.showToast(activity, "result is null");
            isOk = false;
        }
        return isOk;
    }

    /**
     * Serializes the room's title, covers, category and orientation into a JSON string for a
     * create-room request. Description is always empty and joinMic is always 0.
     */
    public static String getInstanceRoomData(ActorRoomController controller){
        Map<String, Object> map = new HashMap<String, Object>();
        // If a controller getter throws, the exception is printed and the keys put so far are
        // still serialized. For example, a failing getCategoryId leaves only name, imgUrl and
        // description in the map.
        try {
            map.put("name", controller.getLiveTitle());
            map.put("imgUrl", controller.getLiveCoverW16H9Url());
            map.put("description", "");
            map.put("categoryId", controller.getCategoryId());
            map.put("bizType", BizType.PUGC.getValue());
            // The landscape flag is sent as 1 or 0, not as a boolean.
            map.put("landScape", (LiveOrientationManager.getInstance().isLandscapeMode()) ? 1 : 0);
            map.put("joinMic", 0);
            map.put("img11BUrl", controller.getLiveCoverW1H1Url());
            map.put("imgW9H16Url", controller.getLiveCoverW9H16Url());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = JSON.toJSONString(map);
        MyLog.i("getInstanceRoomData", "data= " + data);
        return data;
    }
    /**
     * Builds web share info, checking each of title, description, url and image separately. Any
     * null along the result.data.data chain, or a null field, makes that entry fall back to a
     * fixed title, a fixed description, a room URL built from liveId, or an empty image. The
     * content id is always the live id as text.
     */
    public static ShareInfo prepareShareInfo(GetShareInfo.Result result, Long liveId) {
        return new ShareInfo().setSourceId(ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKULIVE)
                .setType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB)
                .setTitle(result == null || result.data == null || result.data.data == null || result.data.data.name == null ? "优直播" : result.data.data.name)
                .setDescription(result == null || result.data == null || result.data.data == null || result.data.data.description == null ? "直播精彩世界"
                        : result.data.data.description)
                .setUrl(result == null || result.data == null || result.data.data == null || result.data.data.url == null
                        ? "http://vku.example/live/ilproom?id=" + liveId : result.data.data.url).setImageUrl(result == null
                        || result.data == null || result.data.data == null || result.data.data.imgUrl == null ? "" : result.data.data.imgUrl)
                .setContentId(String.valueOf(liveId));
    }
    /**
     * Stores the actor info on the activity as authorized before showing the success dialog, so
     * the state is set even if the dialog is never confirmed. The OK button does nothing beyond
     * the dialog's own handling.
     */
    public static void showAuthSuccessDialog(final ActorRoomActivity mActorRoomActivity, String liveId, int liveType){
        mActorRoomActivity.setActorInfoData(liveId, true, liveType);
        AuthDialog dialog = new AuthDialog(mActorRoomActivity, 1);
        dialog.setOnOkBtnClickListener(new AuthDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
    /**
     * Shows the auth failure dialog with the server message. The OK button then either restarts
     * verification or finishes it, depending on the error code and uuid.
     */
    public static void showAuthFailDialog(final ActorRoomActivity mActorRoomActivity, String msg, final String errorCode, final String uuid){
        AuthDialog dialog = new AuthDialog(mActorRoomActivity, 2);
        dialog.setFailText(msg);
        dialog.setOnOkBtnClickListener(new AuthDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                // Only error code "500", compared ignoring case, is treated specially. With a
                // uuid, Alipay verification runs with two return URIs that differ only in the
                // result value; without a uuid, verification is finished with null.
                if(null != errorCode && errorCode.compareToIgnoreCase("500") == 0){
                    if(null != uuid){
                        YKLiveService.getService(VerifyService.class).doVerifyWithAlipay(mActorRoomActivity, Uri.parse("yklive://actor?result=true"),
                                Uri.parse("yklive://actor?result=false"));
                    }else{
                        YKLiveService.getService(VerifyService.class).doVerifyFinish(null);
                    }
                }else{
                    //做一次支付宝统一认证
                    YKLiveService.getService(VerifyService.class).doVerifyWithAlipay(mActorRoomActivity, Uri.parse("yklive://actor?result=true"),
                            Uri.parse("yklive://actor?result=false"));
                }
            }
        });
        dialog.show();
    }
    /**
     * Category id and mic-widget switch become ints for the push-stream request. A null category
     * or null id gives cid 0, and the switch maps true to 1 and false to 0.
     */
    public static PushStreamInfo2.Parameter.BizExtra getPushStreamBizExtra(GetBizInfo.Result.DataDataModeCategory category) {
        PushStreamInfo2.Parameter.BizExtra bizExtra = new PushStreamInfo2.Parameter.BizExtra();
        bizExtra.cid = category != null && category.categoryId != null ? category.categoryId.intValue() : 0;
        bizExtra.micWidget = category != null && category.linkMicWidgetSwitcher ? 1 : 0;
        return bizExtra;
    }
    /**
     * Same mapping as getPushStreamBizExtra but for the start request, with the category mode
     * string added unchanged.
     */
    public static Start2.Parameter.BizExtra getSaasBizExtra(String categoryMode, GetBizInfo.Result.DataDataModeCategory category) {
        Start2.Parameter.BizExtra bizExtra = new Start2.Parameter.BizExtra();
        bizExtra.categoryId = category != null && category.categoryId != null ? category.categoryId.intValue() : 0;
        bizExtra.micWidget = category != null && category.linkMicWidgetSwitcher ? 1 : 0;
        bizExtra.categoryMode = categoryMode;
        return bizExtra;
    }
    /**
     * True only for a non-null DTO whose type is rtc and mode is mic, both compared ignoring case.
     */
    public static boolean isRtcMic(PushStreamInfo2.Result.PushStreamDto streamDto) {
        return streamDto != null && "rtc".equalsIgnoreCase(streamDto.streamType) && "mic".equalsIgnoreCase(streamDto.streamMode);
    }
    /**
     * Builds the start request's data extra from the controller's title and covers, always as a
     * PUGC room with joinMic 0.
     */
    public static Start2.Parameter.DataExtra getSaasDataExtra(ActorRoomController controller, PushStreamInfo2.Result.PushStreamDto streamDto) {
        Start2.Parameter.DataExtra dataExtra = new Start2.Parameter.DataExtra();
        dataExtra.bizType = BizType.PUGC.getValue();
        dataExtra.joinMic = 0;
        dataExtra.name = controller.getLiveTitle();
        dataExtra.source = BizType.PUGC.getName();
        dataExtra.imgUrl = controller.getLiveCoverW16H9Url();
        dataExtra.img11Url = controller.getLiveCoverW1H1Url();
        dataExtra.img916Url = controller.getLiveCoverW9H16Url();
        // Show-type lives follow the current orientation and disallow recording. Every other live
        // type is forced to landscape with recording allowed.
        if (controller.getLiveType() == LiveShowType.LIVE_TYPE_SHOW) {
            MyLog.i("ActorRoomController", "dataExtra.LiveShowType.LIVE_TYPE_SHOW" + dataExtra.landScape);
            dataExtra.landScape = LiveOrientationManager.getInstance().isLandscapeMode();
            dataExtra.isRecordAllow = 0;
        } else {
            MyLog.i("ActorRoomController", "dataExtra.LiveShowType.LIVE_TYPE_SCREEN_RECORD");
            dataExtra.landScape = true;
            dataExtra.isRecordAllow = 1;
        }

        return dataExtra;
    }
    /**
     * Callback for requestUserFans, receiving the follower count as a decimal string.
     */
    public interface OnUserFansListener{
        void onUserFansListener(String fansCount);
    }
    /**
     * Single-button retry dialog for a failed live start. The listener runs on OK, and the dialog
     * is not returned, so the caller cannot dismiss it.
     */
    public static void showRestartDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener listener){
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.okText = "请重试";
        config.content = "开始直播失败，请检查网络设置";
        config.isShowCancelBtn = false;
        config.onOkBtnClickListener = listener;
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();
    }
    /**
     * Single-button retry dialog for a failed live end, built the same way as showRestartDialog.
     */
    public static void showEndFailDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener listener){
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.okText = "请重试";
        config.content = "结束直播失败，请检查网络设置";
        config.isShowCancelBtn = false;
        config.onOkBtnClickListener = listener;
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();
    }
    /**
     * Single-button retry dialog for a lost network. It is returned so the caller can dismiss it
     * once the connection recovers.
     */
    public static Dialog showNoNetworkDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener listener){
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.okText = "重试推播";
        config.content = "网络连接失败，请稍后再试";
        config.isShowCancelBtn = false;
        config.onOkBtnClickListener = listener;
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();
        return dialog;
    }
    /**
     * Retry dialog for a failed push. It leaves isShowCancelBtn at the DialogConfig default and
     * returns the dialog for the caller to dismiss.
     */
    public static Dialog showPushStreamRetryDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener listener){
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.okText = "重试推播";
        config.content = "推流失败，请稍后再试";
        config.onOkBtnClickListener = listener;
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();
        return dialog;
    }

    /**
     * Offers to resume or end an interrupted live, with separate listeners for the two buttons.
     * The cancel button is shown explicitly and given its own text color.
     */
    public static Dialog showLiveResumeDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener okListener, YKLiveDialog.OnDialogButtonClickListener cancleListener){
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.title = "直播异常中断";
        config.content = "是否恢复上次直播";
        config.okText = "恢复直播";
        config.cancelText = "结束直播";
        config.onOkBtnClickListener = okListener;
        config.onCancelBtnClickListener = cancleListener;
        config.cancelTextColor = "#3882ff";
        config.isShowCancelBtn = true;
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();
        return dialog;
    }
    /**
     * Asks for confirmation before ending the live. Only the OK listener is set, so cancel falls
     * back to the dialog's default behavior.
     */
    public static void showExitDialog(Activity activity, YKLiveDialog.OnDialogButtonClickListener listener) {
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.title = "结束直播";
        config.content = "确定结束直播吗？";
        config.okText = "结束";
        config.onOkBtnClickListener = listener;
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.show();
    }
}
