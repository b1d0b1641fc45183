/*
 * Publishes over RTP through LFLiveEngineAdapter. The constructor builds an LFRtpLiveParam from
 * named entries of the setup map and calls init. After that, start, sendFrame and stop drive the
 * stream, and stop also calls uninit after stopLive. setParam sends known keys to adapter setters,
 * getParam reads values back, and adapter events are renumbered into codes from 10000 up before
 * reaching the listener.
 */
package com.garbeto.rtc.push.rtp;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.garbeto.rtc.push.LiveSender;
import com.garbeto.rtc.push.YKPublishEngineListener;
import com.garbeto.rtc.uploader.LFLiveEngineAdapter;
import com.garbeto.rtc.uploader.LFRtpLiveEventListener;
import com.garbeto.rtc.uploader.LFRtpLiveParam;

import java.util.Map;
import java.util.Set;

public class LiveRtpSender implements LiveSender {

    /**
     * Static and shared by all instances, and refilled with the same keys by every constructor.
     * Keys listed twice, such as audioFrameSize and audioSampleRate, just overwrite the same empty
     * value.
     */
    private static final Map<String, String> keyMap = new android.support.v4.util.ArrayMap<String, String>();
    /**
     * Created when the field is initialised, so it exists before the constructor body calls init
     * on it.
     */
    private LFLiveEngineAdapter lfLiveEngineAdapter = new LFLiveEngineAdapter();


    public LiveRtpSender(String url, Map<String, Object> map) {

        // map must be non-null. deviceId goes through String.valueOf, so any type is accepted and
        // a missing one becomes the text "null". Every other entry is cast, so a value of another
        // type throws ClassCastException, while a missing entry passes null along.
        LFRtpLiveParam rtpLiveParam = new LFRtpLiveParam((Context) map.get("context"), (String) map.get("appId"), (String) map.get("token"), (String) map.get("alias"), (String) map.get("lapiUrl"), String.valueOf(map.get("deviceId")), (Integer) map.get("videoBps"), (Integer) map.get("logLevel"), (String) map.get("extraParam"), (Integer) map.get("LapiVersion"));
        lfLiveEngineAdapter.init(rtpLiveParam);

        initKeyMap();
    }

    /**
     * Defines what hasParam recognises. It mixes setup keys, setParam keys and getParam
     * statistics, so a new parameter must be added here too or hasParam reports false for it.
     */
    private void initKeyMap(){
        keyMap.put("extraParam", "");
        keyMap.put("LapiVersion", "");
        keyMap.put("context", "");
        keyMap.put("deviceId", "");
        keyMap.put("appId", "");
        keyMap.put("logLevel", "");
        keyMap.put("videoBps", "");
        keyMap.put("alias", "");
        keyMap.put("lapiUrl", "");
        keyMap.put("token", "");


        keyMap.put("send kbps", "");
        keyMap.put("receiverUdpPort", "");
        keyMap.put("receiverIp", "");
        keyMap.put("sdkVersion", "");
        keyMap.put("send report", "");
        keyMap.put("uploadSDPUrl", "");
        keyMap.put("timeout params", "");

        keyMap.put("uploadReconnectTimeoutMs", "");
        keyMap.put("uploadConnectTimeoutMs", "");
        keyMap.put("liveMode", "");
        keyMap.put("enable interactive", "");

        keyMap.put("videoKeyframeRedundancy", "");
        keyMap.put("enable drop video", "");
        keyMap.put("nack params", "");

        keyMap.put("maxPacketAge", "");
        keyMap.put("maxNackListSize", "");
        keyMap.put("fecInterleavePackageVal", "");
        keyMap.put("max kbps", "");
        keyMap.put("fecRtpCount", "");
        keyMap.put("fec rtp PARAMS", "");
        keyMap.put("max interactive kbps", "");

        keyMap.put("enable sei", "");
        keyMap.put("streamId", "");
        keyMap.put("receiverTcpPort", "");
        keyMap.put("receiverHttpPort", "");

        keyMap.put("engine os version", "");
        keyMap.put("http proxy", "");
        keyMap.put("proxyPort", "");
        keyMap.put("mtuSize", "");
        keyMap.put("video encode bitrate", "");
        keyMap.put("video encoded fps", "");
        keyMap.put("audioFrameSize", "");
        keyMap.put("audioSampleRate", "");

        keyMap.put("audio params", "");
        keyMap.put("encoderHeight", "");
        keyMap.put("encoderWidth", "");
        keyMap.put("video params", "");

        keyMap.put("audioFrameSize", "");
        keyMap.put("isAudioOnly", "");
        keyMap.put("audioSampleRate", "");
        keyMap.put("current position ms", "");

        keyMap.put("enable local video", "");


        keyMap.put("sendTcpEnable","");
        keyMap.put("fecEnable","");

        keyMap.put("proxyAddress","");
        keyMap.put("interactiveFecEnable","");
        keyMap.put("interactiveFecInterleavePackageVal","");
        keyMap.put("interactiveFecRtpCount","");
        keyMap.put("interactiveMaxNackListSize","");
        keyMap.put("interactiveMaxPacketAge","");
        keyMap.put("interactiveAudioRsfecOriginCount","");
        keyMap.put("interactiveAudioRsfecRedundancyCount","");
        keyMap.put("interactiveVideoRsfecOriginCount","");
        keyMap.put("interactiveVideoRsfecRedundancyCount","");
        keyMap.put("interactiveUploadReconnectTimeoutMs","");
        keyMap.put("interactiveUploadConnectTimeoutMs","");

        keyMap.put("logToConsole","");
        keyMap.put("audioRsfecOriginCount","");
        keyMap.put("audioRsfecRedundancyCount","");
        keyMap.put("set rsfec params","");
        keyMap.put("videoRsfecOriginCount","");
        keyMap.put("videoRsfecRedundancyCount","");
        keyMap.put("isSendNetByteOrder","");
        keyMap.put("rtp sent total bytes","");
        keyMap.put("wanted send rtp total bytes","");
        keyMap.put("interactiveRsfecEnable","");
        keyMap.put("rsfecEnable","");
        keyMap.put("upload kbps params","");
        keyMap.put("video encoded delay","");

    }

    @Override
    public int start() {
        // Turns the adapter's boolean into 1 for started and 0 for failure.
        boolean result = lfLiveEngineAdapter.startLive();
        if (result) {
            return 1;
        }
        return 0;
    }

    @Override
    public int stop() {
        // Tears down in reverse of construction: the stream is stopped first, then the engine set
        // up by init is uninitialised.
        lfLiveEngineAdapter.stopLive();
        lfLiveEngineAdapter.uninit();
        return 0;
    }

    @Override
    public int sendFrame(byte[] data, int length, int type, long timeStamp) {
        // Data, length and type go to the adapter unchanged with no type filtering. The return
        // value is always 0.
        lfLiveEngineAdapter.onFrame(data, length, type, timeStamp);
        return 0;
    }

    @Override
    public int setParam(Map<String, Object> paramMap) {
        // Walks the entries and dispatches on each key. Paired settings fire on one key and read
        // the partner from the same map: fecRtpCount reads fecInterleavePackageVal, proxyAddress
        // reads proxyPort, max kbps reads max interactive kbps, maxNackListSize reads
        // maxPacketAge, uploadConnectTimeoutMs reads uploadReconnectTimeoutMs, and encoderWidth
        // reads encoderHeight. A partner key sent alone does nothing.
        Set keySet = paramMap.entrySet();
        for (Object aKeySet : keySet) {
            Map.Entry item = (Map.Entry) aKeySet;
            if (item.getKey().equals("enable sei")) {
                lfLiveEngineAdapter.setEnableSei((Boolean) (item.getValue()));
            } else if (item.getKey().equals("engine os version")) {
                // A static call, so the version is set on the adapter class, not on this
                // instance's adapter.
                LFLiveEngineAdapter.setEngineOsVersion((String) item.getValue());
            } else if (item.getKey().equals("fecRtpCount")) {
                // If fecInterleavePackageVal is absent, the cast yields null and the setter
                // receives null for it.
                lfLiveEngineAdapter.setFecParams((Integer) paramMap.get("fecRtpCount"), (Integer) paramMap.get("fecInterleavePackageVal"));

            } else if (item.getKey().equals("proxyAddress")) {
                // proxyPort must be boxed as a Short, for example (short) 8080. An Integer port
                // fails this cast.
                LFLiveEngineAdapter.setHttpProxy((String) paramMap.get("proxyAddress"), (Short) paramMap.get("proxyPort"));
            } else if (item.getKey().equals("videoKeyframeRedundancy")) {
                lfLiveEngineAdapter.setKeyframeRedundancy((Integer) (item.getValue()));
            } else if (item.getKey().equals("liveMode")) {
                lfLiveEngineAdapter.setLivingMode((Integer) (item.getValue()));
            } else if (item.getKey().equals("max kbps")) {
                lfLiveEngineAdapter.setExpectedUploadMaxKbps((Integer) paramMap.get("max kbps"), (Integer) paramMap.get("max interactive kbps"));
            } else if (item.getKey().equals("mtuSize")) {
                lfLiveEngineAdapter.setMtusize((Integer) item.getValue());
            } else if (item.getKey().equals("maxNackListSize")) {
                lfLiveEngineAdapter.setNackParams((Integer) paramMap.get("maxNackListSize"), (Integer) paramMap.get("maxPacketAge"));
            } else if(item.getKey().equals("videoRsfecOriginCount")){
                // Fires only on videoRsfecOriginCount and then reads all four counts. The other
                // three keys alone are ignored.
                lfLiveEngineAdapter.setRsfecParam((Integer) paramMap.get("videoRsfecOriginCount"), (Integer) paramMap.get("videoRsfecRedundancyCount"),
                        (Integer) paramMap.get("audioRsfecOriginCount"), (Integer) paramMap.get("audioRsfecRedundancyCount"));
            } else if(item.getKey().equals("isSendNetByteOrder")){
                lfLiveEngineAdapter.setIsSendNetByteOrder((Boolean)item.getValue());
            } else if (item.getKey().equals("audioSampleRate")) {
                // For example, {audioSampleRate: 44100, audioFrameSize: 1024} calls
                // setAudioParam(44100, 1024). audioFrameSize sent without audioSampleRate is
                // ignored.
                lfLiveEngineAdapter.setAudioParam((Integer) paramMap.get("audioSampleRate"), (Integer) paramMap.get("audioFrameSize"));
            } else if (item.getKey().equals("token")) {
                lfLiveEngineAdapter.setToken((String) item.getValue());
            }else if(item.getKey().equals("rsfecEnable")){
                lfLiveEngineAdapter.setRsfec((Boolean)item.getValue());

            }
            else if (item.getKey().equals("uploadConnectTimeoutMs")) {
                lfLiveEngineAdapter.setTimeOut((Integer) paramMap.get("uploadConnectTimeoutMs"), (Integer) paramMap.get("uploadReconnectTimeoutMs"));
            } else if (item.getKey().equals("encoderWidth")) {
                // For example, {encoderWidth: 1280, encoderHeight: 720} calls setVideoParam(1280,
                // 720), and encoderHeight alone does nothing.
                lfLiveEngineAdapter.setVideoParam((Integer) paramMap.get("encoderWidth"), (Integer) paramMap.get("encoderHeight"));
            } else if (item.getKey().equals("enable drop video")) {
                lfLiveEngineAdapter.enableDropVideo((Integer) (item.getValue()));
            } else if (item.getKey().equals("enable interactive")) {
                lfLiveEngineAdapter.enableInteractive((Integer) (item.getValue()));
            } else if (item.getKey().equals("enable local video")) {
            }
        }
        // Returns 0 whether or not any key matched.
        return 0;
    }

    @Override
    public Object getParam(String key) {
        Object result = null;
        // key must be non-null because equals is called on it. The two composite keys return a new
        // map holding two values. Other matched keys return one adapter value, and unknown keys
        // return null.
        if (key.equals("enable sei")) {
            result = lfLiveEngineAdapter.isEnableSei();
        } else if (key.equals("fec rtp PARAMS")) {
            // A new map is built on each call, so later calls do not change a map already
            // returned.
            result = new ArrayMap<String, Object>();
            ((Map<String, Object>) result).put("fecRtpCount", lfLiveEngineAdapter.getfecrtpccount());
            ((Map<String, Object>) result).put("fecInterleavePackageVal", lfLiveEngineAdapter.getfecinterleavepackageval());
        } else if (key.equals("nack params")) {
            result = new ArrayMap<String, Object>();
            ((Map<String, Object>) result).put("maxNackListSize", lfLiveEngineAdapter.getmaxnacklstssize());
            ((Map<String, Object>) result).put("maxPacketAge", lfLiveEngineAdapter.getmaxpacketage());
        } else if (key.equals("sdkVersion")) {
            result = lfLiveEngineAdapter.getSdkVersion();
        } else if (key.equals("send kbps")) {
            result = lfLiveEngineAdapter.getSendKbps();
        } else if (key.equals("send report")) {
            result = lfLiveEngineAdapter.getSendReport();
        } else if (key.equals("rtp sent total bytes")) {
            result = lfLiveEngineAdapter.getSendRTPTotalBytes();
        } else if (key.equals("streamId")) {
            result = lfLiveEngineAdapter.getstreamid();
        } else if (key.equals("receiverHttpPort")) {
            result = lfLiveEngineAdapter.getuploadhttpport();
        } else if (key.equals("receiverIp")) {
            result = lfLiveEngineAdapter.getuploadip();
        } else if (key.equals("uploadSDPUrl")) {
            result = lfLiveEngineAdapter.getUploadSDPUrl();
        } else if (key.equals("receiverTcpPort")) {
            result = lfLiveEngineAdapter.getuploadtcpport();
        } else if (key.equals("receiverUdpPort")) {
            result = lfLiveEngineAdapter.getuploadudpport();
        } else if (key.equals("video encode bitrate")) {
            result = lfLiveEngineAdapter.getVideoEncodedBitrate();
        } else if (key.equals("video encoded delay")) {
            result = lfLiveEngineAdapter.getVideoEncodeDelay();
        } else if (key.equals("video encoded fps")) {
            result = lfLiveEngineAdapter.getVideoEncodedFps();
        } else if (key.equals("wanted send rtp total bytes")) {
            result = lfLiveEngineAdapter.getWantSendRTPTotalBytes();
        } else if (key.equals("current position ms")) {
            result = lfLiveEngineAdapter.getCurrentPositionMs();
        }

        return result;
    }

    @Override
    public boolean hasParam(String key) {
        // Answers from the static table, so it reports every listed key, whether or not getParam
        // or setParam handles it.
        return keyMap.containsKey(key);
    }

    @Override
    public Map<String, String> queryParam(String key) {

        // Ignores key and returns the whole shared table for any request, including "all".
        return keyMap;
    }

    @Override
    public void setYKPublishEngineListener(final YKPublishEngineListener listener) {
        // Event codes are 10000 for connecting, 10001 for living, 10002 for reconnecting, 10003
        // for reliving and 10004 for error. 10005 is video estimate and 10006 is upload schedule
        // complete. onInfo passes its own message id through; the other message ids are not
        // forwarded.
        lfLiveEngineAdapter.setLiveEventListener(new LFRtpLiveEventListener() {
            @Override
            public void onConnecting(int msgid, String content) {
                listener.onLiveEvent(10000, content, null);
            }

            @Override
            public void onLiving(int msgid, String content) {
                listener.onLiveEvent(10001, content, null);
            }

            @Override
            public void onReconnecting(int msgid, String content) {
                listener.onLiveEvent(10002, content, null);
            }

            @Override
            public void onReliving(int msgid, String content) {
                listener.onLiveEvent(10003, content, null);
            }

            @Override
            public void onError(int msgid, String content) {
                listener.onLiveEvent(10004, content, null);
            }

            @Override
            public void onVideoEstimate(int bitrate, float lossRate, int rtt) {
                // Packs the three estimates under fixed names as the event's data. For example,
                // bitrate 800, loss 0.02 and rtt 45 reach the listener as code 10005 with {effect
                // bitrate: 800, packet lost rate: 0.02, rtt ms: 45}.
                ArrayMap<String, Object> map = new ArrayMap<String, Object>();

                map.put("effect bitrate",bitrate);
                map.put("packet lost rate",lossRate);
                map.put("rtt ms",rtt);

                listener.onLiveEvent(10005, "video estimate", map);
            }

            @Override
            public void onUploadScheduleComplete(int msgid, String content) {
                listener.onLiveEvent(10006, content, null);
            }

            @Override
            public void onInfo(int msgid, String content) {
                listener.onLiveEvent(msgid, content, null);
            }
        });
    }

}
