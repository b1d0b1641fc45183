package com.youku.ykmediafilterengine;

/**
 * 加特技列表
 */
public class PluginListHelper {
    /**    美颜滤镜    */
    public static final String YKMPluginBeautyFilter= "YKMPluginFaceBeauty";

    /**    卡通滤镜    */
    public static final String YKMPluginCartoonFilter= "YKMPluginCartoon";

    /**    贴纸滤镜    */
    public static final String YKMPlugin2DStickerFilter= "YKMPlugin2DSticker";

    /**    lut滤镜    */
    public static final String YKMPluginLUTFilter= "YKMPluginLUT";

    /**    视频缩放滤镜    */
    public static final String YKMPluginScaleFilter= "YKMPluginScale";

    /**    视频裁剪滤镜    */
    public static final String YKMPluginVideoCropFilter= "YKMPluginVideoCrop";

    /**    视频左右反转滤镜    */
    public static final String YKMPluginFlipFilter= "YKMPluginFlipFilter";

    /**    图片裁剪滤镜    */
    public static final String YKMPluginCropWithRenderFilter= "YKMPluginCropWidthRender";

    /**    皮肤光滑滤镜    */
    public static final String YKMPluginSkinSmoothFilter= "YKMPluginSkinSmooth";

    /**    美白滤镜    */
    public static final String YKMPluginWhitenFilter= "YKMPluginWhitenFilter";

    /**    入口: 相机rgb数据, 仅剔除顶底黑边, 适用于录相拍摄    */
    public static final String YKMPluginCameraSource= "YKMPluginCameraSource";

    /**    入口: 相机纹理, 仅剔除顶底黑边, 适用于录相拍摄    */
    public static final String YKMPluginCameraOESSource= "YKMPluginCameraOESSource";

    /**    入口: 原始sdk相机rgb数据, 适用于录相拍摄    */
    public static final String YKMPluginRawDataSource= "YKMPluginRawDataSource";

    /**    入口: 屏幕捕获, 适用于直播    */
    public static final String YKMPluginScreenRecorderSource= "YKMPluginScreenRecorderSource";

    /**    出口: 纹理, 对应YKMediaFilterView, 适用于各种场景, 包括构图, 直播, 录像剪辑    */
    public static final String YKMPluginTextureEnd= "YKMPluginTextureEnd";

    /**    出口: rgb至view, 适用于ui构图和录相    */
    public static final String YKMPluginViewEnd= "YKMPluginViewEnd";

    /**    出口: rgb至芯片mediacodec, 适用于录相    */
    public static final String YKMPluginVideoMediaCodecEnd= "YKMPluginVideoMediaCodecEnd";

    /**    出口: rgb至自研模块, 适用于录相    */
    public static final String YKMPluginVideoMCAliXEnd= "YKMPluginVideoMCAliXEnd";

    /**    出口: 原始相机数据, 适用于录相实时预览    */
    public static final String YKMPluginRawDataEnd= "YKMPluginRawDataEnd";

    /**    出口: 原始相机数据, 适用于录相实时预览    */
    public static final String YKMPluginRawDataYUVEnd= "YKMPluginRawDataYUVEnd";
}
