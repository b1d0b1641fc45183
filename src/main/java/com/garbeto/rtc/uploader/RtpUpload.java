/*
 * Wraps a native RTP upload engine: every public RTP_ method passes its arguments straight to a
 * matching JNI native method and returns what it gives back, and this class loads no native
 * library itself. A session is configured through the setters, opened with RTP_UploadStart, fed
 * with RTP_UploadSend and closed with RTP_UploadStop, while the getters read back settings and
 * send statistics. Events enter through the static CallBackMessageFromNative, which maps numeric
 * codes onto the listener kept in the static field mEventListener, so one listener is shared by
 * every instance.
 */
package com.garbeto.rtc.uploader;

import android.util.Log;

public class RtpUpload {
    /**
     * Used only by the callback log; the start, stop and session-description logs use the literal
     * tag "RTPUpload" instead.
     */
    private static final String TAG = RtpUpload.class.getSimpleName();

    /**
     * Takes the whole identity, server and logging setup in one call and returns an int status
     * decided by native code.
     */
    private native int native_UploadStart(String deviceid, String appid, String alias, String host, String token, int laipaiApiVersion, String extraParam, int logLevel) throws RuntimeException;

    private native int native_UploadStop() throws RuntimeException;

    /**
     * The length travels separately from the array, and Java does not check it against the array's
     * length.
     */
    private native int native_UploadSend(byte[] data, int size) throws RuntimeException;

    private native int native_SetSessionDescription(SessionDescription sdp) throws RuntimeException;

    private native void native_SetUploadParams(String uploadip, String uploadudpport, String uploadtcpport, String uploadhttpport, String uploadstreamid) throws RuntimeException;

    private native int native_SetNetworkChanged() throws RuntimeException;

    private native int native_SetNetworkType(int type) throws RuntimeException;

    private native int native_SetUploadToken(String token) throws RuntimeException;

    private native int native_EnableDropVideo(int control) throws RuntimeException;

    private native int native_EnableInteractive(int select) throws RuntimeException;

    /**
     * @param fec_rtp_count            : fec组包个数
     * @param fec_interleave_package_val ：fec交织值
     */
    private native int native_SetFecParams(int fec_rtp_count, int fec_interleave_package_val);

    /**
     * @param max_nacklst_size：nack发送列表大小
     * @param max_packet_age：nack清除数据包时间，到此时间后就没必要重传了 单位毫秒
     */
    private native int native_SetNackParams(int max_nacklst_size, int max_packet_age);

    /**
     * Takes a count only; native code decides how redundant keyframes are sent.
     */
    private native int native_SetKeyframeRedundancy(int redundancy_count);

    private native String native_GetUploadIp() throws RuntimeException;

    private native int native_GetUploadUdpPort() throws RuntimeException;

    private native int native_GetUploadTcpPort() throws RuntimeException;

    private native int native_GetUploadHttpPort() throws RuntimeException;

    private native String native_GetStreamId() throws RuntimeException;

    private native int native_GetFecRtpCount() throws RuntimeException;

    private native int native_GetFecInterLeavePackageVal() throws RuntimeException;

    private native int native_GetMaxNacklstSize() throws RuntimeException;

    private native int native_GetMaxPacketAge() throws RuntimeException;

    /**
     * Receives the caller's report object; which object comes back is decided by native code.
     */
    private native SendReport native_GetSendReport(SendReport sendrepo) throws RuntimeException;

    private native void native_SetVideoExpectBitrate(int bitrate)throws RuntimeException;

    /**
     * Like the send report, takes the caller's object and returns what native code hands back.
     */
    private native VideoEstimate native_GetVideoEstimate(VideoEstimate videoestimate) throws RuntimeException;

    /**
     * Static, like the audio, OS version, SDK version and proxy natives, so these calls carry no
     * instance reference.
     */
    private native static void native_SetTimeout(int start_timeout, int rtp_timeout) throws RuntimeException;

    /**
     * 设置默认的音频发送参数
     */
    private native static void native_SetAudioParam(int frequence, int framesize) throws RuntimeException;

    private native void native_SetRsfec(boolean enable) throws RuntimeException;

    private native void native_SetRsfecParam(int video_originCount, int video_redundancyCount, int audio_originCount, int audio_redundancyCount)throws RuntimeException;

    private native void native_SetIsSendNetByteOrder(boolean enable) throws RuntimeException;

    /**
     * Both byte totals are longs, so large totals do not wrap at the int limit.
     */
    private native long native_getSendRTPTotalBytes() throws RuntimeException;

    private native long native_getWantSendRTPTotalBytes() throws RuntimeException;

    private native static int native_SetOsVersion(String osVersion) throws RuntimeException;
    private native static String native_GetSdkVersion() throws RuntimeException;

    private native String native_GetUploadSDPUrl() throws RuntimeException;

    private native static void native_SetHttpProxy(String proxy_ip, short proxy_port) throws RuntimeException;

    /**
     * Static and public, so setListener on any instance, or direct assignment, replaces the
     * listener for all of them; null turns event dispatch off.
     */
    public static LFRtpLiveEventListener mEventListener;

    /**
     * Logs, then passes every argument unchanged to native start and returns its status.
     */
    public int RTP_UploadStart(String deviceid, String appid, String alias, String host, String token, int laipaiApiVersion, String extraParam, int logLevel) {
        Log.i("RTPUpload", "RTP_UploadStart");
        return native_UploadStart(deviceid, appid, alias, host, token, laipaiApiVersion, extraParam, logLevel);
    }

    public int RTP_UploadStop() {
        Log.i("RTPUpload", "RTP_UploadStop");
        return native_UploadStop();
    }

    /**
     * Unlike start and stop, sends are not logged; the buffer and length go straight to native
     * code.
     */
    public int RTP_UploadSend(byte[] buffer, int len) {
        return native_UploadSend(buffer, len);
    }

    public int RTP_SetSessionDescription(SessionDescription sdp) {
        Log.i("RTPUpload", "RTP_SetSessionDescription");
        return native_SetSessionDescription(sdp);
    }

    /**
     * Ports are given here as strings, while the matching getters return them as ints.
     */
    public void RTP_SetUploadParams(String uploadip, String uploadudpport, String uploadtcpport, String uploadhttpport, String uploadstreamid) {
        native_SetUploadParams(uploadip, uploadudpport, uploadtcpport, uploadhttpport, uploadstreamid);
    }

    public int RTP_SetNetworkChanged() {
        return native_SetNetworkChanged();
    }

    public int RTP_SetNetworkType(int type) {
        return native_SetNetworkType(type);
    }

    public int RTP_SetUploadToken(String token) {
        return native_SetUploadToken(token);
    }

    public int RTP_EnableDropVideo(int control) {
        return native_EnableDropVideo(control);
    }

    public int RTP_EnableInteractive(int select) {
        return native_EnableInteractive(select);
    }

    public int RTP_SetFecParams(int fec_rtp_count, int fec_interleave_package_val) {
        return native_SetFecParams(fec_rtp_count, fec_interleave_package_val);
    }

    public int RTP_SetNackParams(int max_nacklst_size, int max_packet_age) {
        return native_SetNackParams(max_nacklst_size, max_packet_age);
    }

    public int RTP_SetKeyframeRedundancy(int redundancy_count) {
        return native_SetKeyframeRedundancy(redundancy_count);
    }

    public String RTP_GetUploadIp() {
        return native_GetUploadIp();
    }

    public int RTP_GetUploadUdpPort() {
        return native_GetUploadUdpPort();
    }

    public int RTP_GetUploadTcpPort() {
        return native_GetUploadTcpPort();
    }

    public int RTP_GetUploadHttpPort() {
        return native_GetUploadHttpPort();
    }

    public String RTP_GetStreamId() {
        return native_GetStreamId();
    }

    /**
     * Read-back of the value set by RTP_SetFecParams, taken from native code rather than cached in
     * Java.
     */
    public int RTP_FecRtpCount() {
        return native_GetFecRtpCount();
    }

    public int RTP_FecInterLeavePackageVal() {
        return native_GetFecInterLeavePackageVal();
    }

    public int RTP_MaxNacklstSize() {
        return native_GetMaxNacklstSize();
    }

    public int RTP_MaxPacketAge() {
        return native_GetMaxPacketAge();
    }

    /**
     * The caller supplies the report object, and the result is whatever native code returns.
     */
    public SendReport RTP_GetSendReport(SendReport sendRepo) {
        return native_GetSendReport(sendRepo);
    }

    public void RTP_SetVideoExpectBitrate(int bitrate) {
        native_SetVideoExpectBitrate(bitrate);
    }

    public VideoEstimate RTP_GetVideoEstimate(VideoEstimate videoEstimate) {
        return native_GetVideoEstimate(videoEstimate);
    }

    /**
     * An instance method over a static native, so it touches no instance state.
     */
    public void RTP_SetTimeout(int start_timeout, int rtp_timeout){
        native_SetTimeout(start_timeout, rtp_timeout);
    }

    public void RTP_SetAudioParam(int frequence, int framesize){
        native_SetAudioParam(frequence, framesize);
    }

    /**
     * Only the on/off switch; the origin and redundancy counts go through RTP_SetRsfecParam.
     */
    public void RTP_SetRsfec(boolean enable){
        native_SetRsfec(enable);
    }

    public void RTP_SetRsfecParam(int video_originCount, int video_redundancyCount, int audio_originCount, int audio_redundancyCount){
        native_SetRsfecParam(video_originCount, video_redundancyCount, audio_originCount, audio_redundancyCount);
    }

    public  void RTP_SetIsSendNetByteOrder(boolean enable){
        native_SetIsSendNetByteOrder(enable);
    }

    public long RTP_GetSendRTPTotalBytes(){
        return native_getSendRTPTotalBytes();
    }

    /**
     * Pairs with RTP_GetSendRTPTotalBytes, giving a total of bytes wanted for sending next to the
     * total sent.
     */
    public long RTP_GetWantSendRTPTotalBytes(){
        return native_getWantSendRTPTotalBytes();
    }

    public String RTP_GetSdkVersion() {
        return native_GetSdkVersion();
    }

    public String RTP_GetUploadSDPUrl() {
        return native_GetUploadSDPUrl();
    }

    /**
     * Static, so a proxy can be set before any RtpUpload exists.
     */
    public static void RTP_SetHttpProxy(String proxy_ip, short proxy_port) {
        native_SetHttpProxy(proxy_ip, proxy_port);
    }

    public void setListener(LFRtpLiveEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Static like the proxy setter, so it needs no instance.
     */
    public static void setEngineOsVersion(String osVersion) {
        native_SetOsVersion(osVersion);
    }

    /**
     * Routes a numeric status code to one listener method; with no listener set, the message is
     * only logged.
     */
    public static void CallBackMessageFromNative(int code, String error_message) {
        // Logs at error level for every code, including normal states such as 100 and 101.
        Log.e(TAG, "CallBackMessageFromNative msgid:" + code + ", content: " + error_message);
        // Reading the static field once into a local means a concurrent setListener(null) after
        // the null check cannot cause a null dereference.
        LFRtpLiveEventListener listener = mEventListener;
        if (listener != null) {
            // Codes 100 to 103 each map to one state callback; for example code 101 calls
            // onLiving(101, message).
            if (code == 100) {    //连接中
                listener.onConnecting(code, error_message);
            } else if (code == 101) {      //连接成功
                listener.onLiving(code, error_message);
            } else if (code == 102) {   //重连中
                listener.onReconnecting(code, error_message);
            } else if (code == 103) {   //重连成功
                listener.onReliving(code, error_message);
            } else if (code == 105) {   //上传调度完成
                // Code 105 is tested before the error branch, but only 104 and 106 reach onError.
                listener.onUploadScheduleComplete(code, error_message);
            } else if (code == 104 || code == 106) {   //直播异常 网络连接失败
                listener.onError(code, error_message);
            } else {
                // Any other code, such as 107 or a negative value, falls through to onInfo with
                // its code and message unchanged.
                listener.onInfo(code, error_message);
            }
        }
    }
};
