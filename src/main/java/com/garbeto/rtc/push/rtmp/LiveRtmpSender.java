/*
 * Publishes over RTMP by chaining two parts. Frames are handed to RtmpPacker, which emits packets
 * through mOnPacketListener straight into RtmpSender for upload. start connects and starts both
 * parts, and stop halts them in reverse order. Statistics are read live from the sender by key.
 * hasParam and queryParam answer only from a static key table whose values are all empty strings.
 */
package com.garbeto.rtc.push.rtmp;

import android.support.v4.util.ArrayMap;

import com.garbeto.lfrtmpengine.packer.OnPacketListener;
import com.garbeto.lfrtmpengine.packer.rtmp.RtmpPacker;
import com.garbeto.lfrtmpengine.uploader.RtmpSender;
import com.garbeto.rtc.push.LiveSender;
import com.garbeto.rtc.push.YKPublishEngineListener;

import java.util.Map;

public class LiveRtmpSender implements LiveSender {

    /**
     * Static, so one table is shared by every instance. Each constructor puts the same fixed keys
     * again, so its contents stay the same however many senders exist. Only key presence carries
     * meaning here.
     */
    private static final Map<String, String> keyMap = new android.support.v4.util.ArrayMap<String, String>();

    /**
     * Reads mRtmpSender when a packet arrives. The constructor assigns the sender before it
     * creates the packer and attaches this listener, so the field is set by the time packets can
     * flow.
     */
    private OnPacketListener mOnPacketListener = new OnPacketListener() {
        @Override
        public void onPacket(byte[] data, int packetType, long timestamp) {
            mRtmpSender.onData(data, packetType, timestamp);
        }
    };

    private RtmpSender mRtmpSender;
    private RtmpPacker mRtmpPacker;

    public LiveRtmpSender(String url, Map<String, Object> params) {
        mRtmpSender = new RtmpSender(url);

        mRtmpPacker = new RtmpPacker();
        mRtmpPacker.setPacketListener(mOnPacketListener);

        initkeyMap();
    }

    private void initkeyMap() {

        keyMap.put(RtmpConfig.KEY_RTMP_AUDIO_SENT_PACK, "");
        keyMap.put(RtmpConfig.KEY_RTMP_VIDEO_SENT_PACK, "");

        keyMap.put(RtmpConfig.KEY_RTMP_AUDIO_INPUT_BPS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_AUDIO_INTERVAL_MS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_AUDIO_SENDER_OUT_BPS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_CURRENT_POSITION_MS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_NETWORK_BAD_COUNT, "");

        keyMap.put(RtmpConfig.KEY_RTMP_SENDLIST_INPUT_COUNT, "");
        keyMap.put(RtmpConfig.KEY_RTMP_SENDLIST_INTERVAL_MS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_SENDLIST_LEFT_COUNT, "");
        keyMap.put(RtmpConfig.KEY_RTMP_SENDLIST_OUTPUT_COUNT, "");

        keyMap.put(RtmpConfig.KEY_RTMP_VIDEO_INTERVAL_MS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_VIDEO_SENDER_OUTPUT_BPS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_VIDEO_SENDER_INPUT_BPS, "");
        keyMap.put(RtmpConfig.KEY_RTMP_VIDEO_SENT_PACK, "");
    }


    @Override
    public int start() {
        // The connect request is issued before the packer and the upload loop are started.
        mRtmpSender.connect();
        mRtmpPacker.start();
        mRtmpSender.start();
        // Returns 1 regardless of the connection outcome; failures surface only later through the
        // listener.
        return 1;
    }

    @Override
    public int stop() {
        // Stops the uploader first, then the packer, the reverse of start.
        mRtmpSender.stop();
        mRtmpPacker.stop();
        return 0;
    }

    @Override
    public int sendFrame(byte[] data, int length, int type, long timeStamp) {
        // type 1 is video, type 0 is audio
        if (type == 1) {
            mRtmpPacker.onVideoData(data, timeStamp);
        } else if (type == 0) {
            mRtmpPacker.onAudioData(data, timeStamp);
        }
        // Types other than 0 and 1 are dropped silently and still report 0.
        return 0;
    }

    @Override
    public int setParam(Map<String, Object> paramMap) {
        // Only three keys cause an action, and every other key is ignored. Each value is cast from
        // Object, so a missing entry or one of the wrong boxed type throws at the cast.
        for (String key : paramMap.keySet()) {
            if (RtmpConfig.KEY_DELETE_EXPIRED_FRAMES.equals(key)) {
                mRtmpSender.deleteAllExpiredFrame();
            } else if (RtmpConfig.KEY_AUDIO_SAMPLE_RATE.equals(key)) {
                // Triggered by the sample rate key alone, but it also reads the sample size and
                // stereo entries from the same map. All three must be present, as Integer, Integer
                // and Boolean, or unboxing throws.
                mRtmpPacker.initAudioParams((int)paramMap.get(RtmpConfig.KEY_AUDIO_SAMPLE_RATE), (int)paramMap.get(RtmpConfig.KEY_AUDIO_SAMPLE_SIZE), (boolean)paramMap.get(RtmpConfig.KEY_AUDIO_IS_STEREO));
            } else if (RtmpConfig.KEY_CODEC_STARTED_TS.equals(key)) {
                // The value must be boxed as a Long. An Integer such as 1000 fails this cast with
                // ClassCastException.
                long ts = (long) paramMap.get(RtmpConfig.KEY_CODEC_STARTED_TS);
                mRtmpSender.setCodecStartedTs(ts);
            }

        }

        return 0;
    }

    @Override
    public Object getParam(String key) {
        // key must be non-null because equals is called on it.
        if (key.equals(RtmpConfig.KEY_RTMP_AUDIO_INPUT_BPS)) {
            return mRtmpSender.getmAudioInputBps();
        } else if (key.equals(RtmpConfig.KEY_RTMP_AUDIO_INTERVAL_MS)) {
            return mRtmpSender.getAudioIntervalMs();
        } else if (key.equals(RtmpConfig.KEY_RTMP_AUDIO_SENDER_OUT_BPS)) {
            return mRtmpSender.getAudioSenderOutBps();
        } else if (key.equals(RtmpConfig.KEY_RTMP_AUDIO_SENT_PACK)) {
            return mRtmpSender.getSentAudioPack();
        } else if (key.equals(RtmpConfig.KEY_RTMP_CURRENT_POSITION_MS)) {
            return mRtmpSender.getCurrentPositionMs();
        } else if (key.equals(RtmpConfig.KEY_RTMP_NETWORK_BAD_COUNT)) {
            return mRtmpSender.getmNetworkBadCnt();
        } else if (key.equals(RtmpConfig.KEY_RTMP_SENDLIST_INPUT_COUNT)) {
            return mRtmpSender.getmSendlistInputCount();
        } else if (key.equals(RtmpConfig.KEY_RTMP_SENDLIST_LEFT_COUNT)) {
            return mRtmpSender.getmSendlistLeftCount();
        } else if (key.equals(RtmpConfig.KEY_RTMP_SENDLIST_INTERVAL_MS)) {
            return mRtmpSender.getSendlistIntervalMs();
        } else if (key.equals(RtmpConfig.KEY_RTMP_SENDLIST_OUTPUT_COUNT)) {
            return mRtmpSender.getmSendlistOutputCount();
        } else if (key.equals(RtmpConfig.KEY_RTMP_VIDEO_INTERVAL_MS)) {
            return mRtmpSender.getVideoIntervalMs();
        } else if (key.equals(RtmpConfig.KEY_RTMP_VIDEO_SENDER_INPUT_BPS)) {
            return mRtmpSender.getVideoSenderInputBps();
        } else if (key.equals(RtmpConfig.KEY_RTMP_VIDEO_SENDER_OUTPUT_BPS)) {
            return mRtmpSender.getVideoSenderOutBps();
        } else if (key.equals(RtmpConfig.KEY_RTMP_VIDEO_SENT_PACK)) {
            return mRtmpSender.getSentVideoPack();
        }
        // Any key not matched above gets null, including setting keys such as
        // KEY_AUDIO_SAMPLE_RATE.
        return null;
    }

    @Override
    public boolean hasParam(String key) {
        // Answers from the static table, so only statistic keys report true, not the keys setParam
        // acts on.
        return keyMap.containsKey(key);
    }

    @Override
    public Object queryParam(String key) {
        Object obj = null;
        // "all", in any letter case, returns a new map copied from the table, so the caller gets a
        // separate map. Any other key yields its empty-string value, or null if absent.
        if ("all".equalsIgnoreCase(key)) {
            ArrayMap map = new ArrayMap<String, String>();
            map.putAll(keyMap);
            obj = map;
        } else {
            obj = keyMap.get(key);
        }
        return obj;
    }

    @Override
    public void setYKPublishEngineListener(YKPublishEngineListener listener) {
        // Connecting maps to code 1 and connected to code 2. A send error passes its own state
        // number through as the code, with an empty message and no extra data.
        mRtmpSender.setSenderListener(new RtmpSender.OnSenderListener() {
            @Override
            public void onConnecting() {
                listener.onLiveEvent(1, "", null);
            }

            @Override
            public void onConnected() {
                listener.onLiveEvent(2, "", null);
            }

            @Override
            public void onSendMediaDataError(int state) {
                listener.onLiveEvent(state, "", null);
            }
        });
    }
}
