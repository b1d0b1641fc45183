/*
 * Holds engine error codes collected into one fatal list. getFatalErrorList fills a static list
 * with all twenty codes the first time it finds it empty. It then returns that same list object on
 * every call, so all callers share it. The codes are grouped as join, audio, video, network and
 * session errors, and most numeric values equal the matching ErrorCodeEnum constants.
 */
package com.youku.rtc.utils;

import java.util.ArrayList;
import java.util.List;

public class YoukuRTCFatalError {
    public final static  int AliRtcErrJoinBadAppId                = 33620481;        ///< appid没有申请即使用
    public final static  int AliRtcErrJoinInvalidAppId            = 33620482;        ///< appid格式错误
    public final static  int AliRtcErrJoinInvalidChannel          = 33620483;        ///< channel id格式错误
    public final static  int AliRtcErrJoinBadChannel              = 33620484;        ///< channel id不存在
    public final static  int AliRtcErrJoinBadToken                = 33620485;        ///< token 检验失败
    public final static  int AliRtcErrJoinTimeout                 = 16908804;        ///< 超时
    /**
     * Unlike the others, this value comes from an Android framework constant rather than a
     * literal, so it is fixed by the SDK the code compiles against.
     */
    public final static  int AliRtcErrJoinBadParam                = android.R.style.TextAppearance_Holo_Small;
    //音频相关
    public final static  int AliRtcErrMicOpenFail                 = 17040388;        ///< 麦克风打开失败
    public final static  int AliRtcErrSpeakerOpenFail             = 17040389;        ///< 扬声器打开失败
    public final static  int AliRtcErrMicInterrupt                = 17040390;        ///< 麦克风打开过程中被打断
    public final static  int AliRtcErrSpeakerInterrupt            = 17040391;        ///< 扬声器打开过程中被打断
    public final static  int AliRtcErrMicAuthFail                 = 17040392;        ///< 麦克风授权失败
    public final static  int AliRtcErrMicNotAvailable             = 17040393;        ///< 麦克风不可用
    public final static  int AliRtcErrSpeakerNotAvailable         = 17040400;        ///< 扬声器不可用
    //视频相关
    public final static  int AliRtcErrCameraOpenFail              = 17039620;        ///< 相机打开失败
    public final static  int AliRtcErrCameraInterrupt             = 17039622;        ///< 相机打开过程中被打断
    public final static  int AliRtcErrDisplayOpenFail             = 17039873;        ///< 远端流显示打开失败
    public final static  int AliRtcErrDisplayInterrupt            = 17039874;        ///< 远端流显示打开过程中被打断
    //网络相关
    public final static  int AliRtcErrIceConnectionHeartbeatTimeout = 16908812;      ///< 心跳包丢失产生的超时
    //key for session
    public final static  int AliRtcErrSessionRemoved              = 33620229; ///< 会话被移除
    /**
     * Starts empty and is only appended to within this class, so the null check in
     * getFatalErrorList always passes.
     */
    private static List<Integer> mFatalErrorList = new ArrayList<>();

    public static List<Integer> getFatalErrorList() {
        // filled lazily on first call
        if(mFatalErrorList != null && mFatalErrorList.size() > 0) {

        } else {
            // Twenty adds in total, one per constant above. A caller that clears the returned list
            // causes the next call to refill it, while one that adds to it prevents any refill.
            mFatalErrorList.add(AliRtcErrJoinBadAppId);
            mFatalErrorList.add(AliRtcErrJoinInvalidAppId);
            mFatalErrorList.add(AliRtcErrJoinBadChannel);
            mFatalErrorList.add(AliRtcErrJoinInvalidChannel);
            mFatalErrorList.add(AliRtcErrJoinBadToken);
            mFatalErrorList.add(AliRtcErrJoinTimeout);
            mFatalErrorList.add(AliRtcErrJoinBadParam);
            mFatalErrorList.add(AliRtcErrMicOpenFail);
            mFatalErrorList.add(AliRtcErrSpeakerOpenFail);
            mFatalErrorList.add(AliRtcErrMicInterrupt);
            mFatalErrorList.add(AliRtcErrSpeakerInterrupt);
            mFatalErrorList.add(AliRtcErrMicAuthFail);
            mFatalErrorList.add(AliRtcErrMicNotAvailable);
            mFatalErrorList.add(AliRtcErrSpeakerNotAvailable);
            mFatalErrorList.add(AliRtcErrCameraOpenFail);
            mFatalErrorList.add(AliRtcErrCameraInterrupt);
            mFatalErrorList.add(AliRtcErrDisplayOpenFail);
            mFatalErrorList.add(AliRtcErrDisplayInterrupt);
            mFatalErrorList.add(AliRtcErrIceConnectionHeartbeatTimeout);
            mFatalErrorList.add(AliRtcErrSessionRemoved);

        }

        // Returns the stored list itself, not a copy, so contains checks see exactly these twenty
        // codes unless a caller has changed the list.
        return mFatalErrorList;
    }

}
