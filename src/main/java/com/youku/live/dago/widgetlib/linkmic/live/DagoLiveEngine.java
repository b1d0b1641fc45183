package com.youku.live.dago.widgetlib.linkmic.live;

import android.view.TextureView;

import com.youku.live.dago.widgetlib.linkmic.bean.LiveStreamInfo;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.plugin.YKMPlugin;

/**
 * Camera, beauty, mute, torch and push-stream controls for one link-mic anchor, plus preview and
 * live states to query.
 */
public interface DagoLiveEngine {

    /**
     * 美颜开关
     *
     * @param isOn 是否开启美颜
     */
    public void setBeautySwitch(boolean isOn);


    /**
     * 切换前后摄像头
     * @return true 成功， false 失败
     */
    public boolean switchCamera();

    /**
     * 切换静音状态
     * @return true 成功， false 失败
     */
    public boolean switchMute();

    /**
     * Reports the flag toggled by switchMute; in DagoLiveEngineImpl, setMuted does not change it.
     */
    boolean isMute();

    /**
     * 设置静音
     * @param mute true-静音 false-取消静音
     */
    public void setMuted(boolean mute);

    /**
     * 打开、关闭摄像头闪光灯
     * @return true 成功， false 失败
     */
    public boolean switchTorch();

    /**
     * Tracked flag toggled by switchTorch, cleared when a camera switch lands on a camera without
     * flash.
     */
    boolean isTorch();

    /**
     * 摄像头闪光灯是否可用
     * @return true 可用， false 不可用
     */
    public boolean hasTorch();

    /**
     * False when no controller exists.
     */
    public boolean isMirror();


    /**
     * 返回美颜开关状态。
     *
     * @return true 开；false 关
     */
    boolean isBeautySwitchOn();


    /**
     * 开启预览
     * @param textureView 预览界面 TextureView
     */
    void startPreview(TextureView textureView);

    /**
     *  开始直播
     * @param liverStreamInfo 直播流信息
     */
    void startLive(LiveStreamInfo liverStreamInfo);

    /**
     * 停止预览
     * @param surface 预览时的surface
     * @return true 停止成功，false：停止失败
     */
    boolean stopPreview(TextureView surface);

    /**
     * 停止直播
     */
    void endLive();

    /**
     * 停止直播，并停止采集相机数据
     */
    void stopLive();

    /**
     * 摄像头旋转，单位度。
     *
     * @param rotation rotation方向的角度
     * @return true: 调用成功，false: 调用失败。
     */
    boolean setCameraDisplayRotation(int rotation);

    /**
     * 获取预览状态
     * @return 预览状态
     */
    int getPreviewState();

    /**
     * 获取直播状态
     * @return 直播状态
     */
    int getLiveState();

    /**
     * 获取youkuengine插件
     * @param pluginName 插件名
     * @return 插件
     */
    @Deprecated
    public YKMPlugin getPlugin(String pluginName);

    /**
     * 获取美颜视图，可以通过调用getBeautyMainView().setVisibility(View.VISIBLE/GONE)显示或隐藏
     *
     * @return 美颜视图
     */
    MediaSDKBeautyMainView getBeautyMainView();
}
