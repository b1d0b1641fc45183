/*
 * Builds playback-start and playback-stop events and sends them through UTAgent.utCustomEvent.
 * Player is an eagerly created singleton whose two methods fill the same fixed argument map. The
 * methods differ only in event name, event id, the "type" value and the second positional
 * argument. Caller-supplied arguments are merged last, so they override the defaults.
 */
package com.youku.garbeto.baselib.ut.page;

import android.text.TextUtils;

import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.laifeng.baselib.appmonitor.ut.UTSdkTools;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义打点
 */
public class UTCustom {

    public final static class Player { //播放
        private static final Player instance = new Player();
        public static Player getInstance() {
            return instance;
        }

        /**
         * 播放开始打点
         */
        public void playStart(String liveId, String showId, String roomStatus, String playType, String topicId,
                              String outArgs, Map<String, String> argsInput) {
            // The page name travels inside argsInput under "pageName". A null map, or a missing or
            // empty value, becomes "" for the event's page name, while the key itself still ends
            // up in the merged args.
            String pageName = (argsInput != null) ? argsInput.get("pageName") : null;

            String argPageName = TextUtils.isEmpty(pageName) ? "" : pageName;
            String eventName = "video_play";
            int eventId = 12002;
            String args1 = showId;
            // Start events send no second positional argument; playStop fills this slot with a
            // value derived from playTime.
            String args2 = null;

            Map<String, String> args = new HashMap<>();
            args.put("live_type", "4");
            args.put("screen_id", roomStatus);
            args.put("view", playType);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("topic_id", topicId);
            args.put("outArgs", outArgs);
            args.put("roomid", liveId);
            args.put("liveid", liveId);
            args.put("type", "begin"); // video_play 为"begin", video_stop为"end"
            args.put("isp2p", "cdn");
            args.put("cpsPid", LFBaseWidget.getPid());
            args.put("video_ctype", "UGC");
            args.put("play_decoding", "1");
            args.put("package", "com.youku.GarbeTo");
            args.put("playsdk_version", "");
            args.put("guid", Utils.getGUID());
            args.put("spm-cnt", "a2ha4.13588222");

            // putAll runs after the defaults, so any key in argsInput, for example "view" or
            // "spm-cnt", replaces the fixed value. A null map leaves the defaults untouched.
            if (argsInput != null) {
                args.putAll(argsInput);
            }

            UTAgent.utCustomEvent(argPageName, eventId, eventName, args1, args2, args);
        }

        /**
         * 播放结束打点
         */
        public void playStop(String liveId, String showId, String roomStatus, String playType, String playTime, String topicId,
                              String outArgs, Map<String, String> argsInput) {
            // Same page-name rule as playStart: a missing or empty "pageName" yields "".
            String pageName = (argsInput != null) ? argsInput.get("pageName") : null;

            String argPageName = TextUtils.isEmpty(pageName) ? "" : pageName;
            String eventName = "video_stop";
            int eventId = 12003;
            String args1 = showId;
            // This is the slot that differs in kind from playStart: playTime is passed to
            // UTSdkTools.getDiffTimeMillis, and its result is sent as the second positional
            // argument.
            String args2 = UTSdkTools.getDiffTimeMillis(playTime);

            Map<String, String> args = new HashMap<>();
            args.put("live_type", "4");
            args.put("screen_id", roomStatus);
            args.put("view", playType);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("topic_id", topicId);
            args.put("outArgs", outArgs);
            args.put("roomid", liveId);
            args.put("liveid", liveId);
            args.put("type", "end"); // video_play 为"begin", video_stop为"end"
            args.put("isp2p", "cdn");
            args.put("cpsPid", LFBaseWidget.getPid());
            args.put("video_ctype", "UGC");
            args.put("play_decoding", "1");
            args.put("package", "com.youku.GarbeTo");
            args.put("playsdk_version", "");
            args.put("guid", Utils.getGUID());
            args.put("spm-cnt", "a2ha4.13588222");

            // Caller values again win over the defaults, including "type", so a "type" entry in
            // argsInput would replace "end".
            if (argsInput != null) {
                args.putAll(argsInput);
            }

            UTAgent.utCustomEvent(argPageName, eventId, eventName, args1, args2, args);
        }
    }

    public final static class Property {
    }
}
