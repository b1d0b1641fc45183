/*
 * Contract for driving a link-mic session: starting and stopping preview on a TextureView, joining
 * the mic with a Qualification, leaving it, querying the push-stream state and reaching the
 * MicParameter device and audio controls.
 */
package com.youku.live.dago.widgetlib.mic.protocol;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.mic.params.MicParameter;

public interface LinkMicProtocol {

    /**
     * 开始预览
     */
    void startPreview(TextureView renderView, FrameLayout rtcPlayLayout);

    /**
     * 开始观看
     */
    void startPreview(boolean isPreview);


    /**
     * 停止预览
     */
    void stopPreview(TextureView renderView);


    /**
     * 上麦
     */
    boolean onMic(Qualification qualification);


    /**
     * 下麦
     */
    void offMic();


    /**
     * 获取推流状态
     */
    int getLiveState();

    MicParameter getParameters();

}
