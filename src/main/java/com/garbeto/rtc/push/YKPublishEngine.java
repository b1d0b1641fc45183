/*
 * Hides the choice of transport behind one object. The constructor picks a sender once from the
 * URL, and every later call is forwarded to that sender unchanged. The listener is attached right
 * after the sender is created, so connection and error events from either transport come back
 * through the same callback. Results and return codes are whatever the chosen sender produces.
 */
package com.garbeto.rtc.push;

import android.text.TextUtils;

import com.garbeto.rtc.push.rtmp.LiveRtmpSender;
import com.garbeto.rtc.push.rtp.LiveRtpSender;

import java.util.Map;

public class YKPublishEngine {

    private LiveSender mSender;


    public YKPublishEngine(String url, YKPublishEngineListener listener, Map<String, Object> map) {
        if(!TextUtils.isEmpty(url) && url.startsWith("rtmp")){
            mSender = new LiveRtmpSender(url, map);
        }else{
            // The RTP branch builds its whole session from the map, so callers must fill the map
            // even though the RTMP branch ignores it.
            mSender = new LiveRtpSender(url, map);
        }
        mSender.setYKPublishEngineListener(listener);
    }

    /**
     * start to send
     */
    public int start() {
        return mSender.start();
    }

    /**
     * stop send
     */
    public int stop() {
        return  mSender.stop();
    }

    /**
     * send data
     * @param type 1 for video;0 for audio
     */
    public int sendFrame(byte[] data, int length, int type, long  timeStamp) {
        return mSender.sendFrame(data, length, type, timeStamp);
    }

    /**
     * set param
     * @return 0 for success
     */
    public int setParam(Map<String, Object> paramMap) {
        return  mSender.setParam(paramMap);
    }

    /**
     * get param
     */
    public Object getParam(String key) {
        return  mSender.getParam(key);
    }

    /**
     * if has param by key
     */
    public boolean hasParam(String key) {
        return mSender.hasParam(key);
    }

    /**
     * query param
     */
    public Object queryParam(String key) {
        return mSender.queryParam(key);
    }

    public String queryProtocol(){
        return "";
    }




}
