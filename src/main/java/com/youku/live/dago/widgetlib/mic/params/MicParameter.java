package com.youku.live.dago.widgetlib.mic.params;

/**
 * Camera, torch, mirror, mute and beauty controls for a mic session. Setters return whether the
 * change was applied; getters return false when the value cannot be read.
 */
public interface MicParameter {
	
    

    /**
     * 切换摄像头
     */
    public boolean switchCamera();




    /**
     * 切换闪光灯
     */
    public boolean switchTorch();
    
    /**
     * 设备是否支持闪光灯
     */
    public boolean hasTorch();
    
    
    /**
     * 设置画面镜像
     */
    public boolean mirror(boolean mirror);
    
    /**
     * 是否画面镜像
     */
    public boolean isMirror();
    
    /**
     * 静音
     */
    public boolean setMute(boolean mute);
    
    /**
     * 是否静音
     * @return  获取不成功时，默认返回false
     */
    public boolean isMute();
    
    /**
     * 查询美颜开关
     */
    public boolean isBeautySwitchOn();
    
    /**
     * 设置美颜开关
     * @return  true : 能设置
     *          false : 不能设置
     */
    public boolean setBeautySwitch(boolean value);
    
    
    /**
     * 返回是否可用
     */
    public boolean isAvailable();
    
}
