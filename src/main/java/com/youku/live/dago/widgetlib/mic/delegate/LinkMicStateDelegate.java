/*
 * Callback contract through which link-mic state changes are pushed to listeners: preview result,
 * joining or leaving the mic, volume reports, server-forced removal and teardown. Reason holds the
 * integer codes passed as reason.
 */
package com.youku.live.dago.widgetlib.mic.delegate;

import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;

import java.util.List;

public interface LinkMicStateDelegate {

    /**
     * Negative codes cover bad arguments and permissions, codes from 10000 cover join and
     * native-library failures, and SUCCESS is 0.
     */
    final class Reason {
        public static final int ILLEGAL_PARAMS = -1;  //非法参数
        public static final int PERMISSION_FAIL = -2;   //权限不足
        public static final int JOIN_FAIL = 10000;            //加入失败
        public static final int SO_NOT_READY = 10003;       //SDK so没有初始化
        public static final int SUCCESS = 0;

    }


    /**
     * 预览播放状态
     */
    void startPreview(boolean result, int reason);

    /**
     * 上麦
     */
    void onMic(boolean code, int reason);

    /**
     * 下麦
     */
    void offMic();

    /**
     * 音量提示
     */
    void onVolume(List<AudioVolume> list, int error);

    /**
     * 服务端触发用户下麦
     */
    void bye();


    /**
     * 释放资源
     */
    void release();
}
