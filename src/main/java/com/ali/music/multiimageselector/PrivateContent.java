/*
 * Holds the Intent extra keys and mode values shared by the selector's screens. The
 * package-private ones are reachable only inside this package, while the preview mode values are
 * public.
 */
package com.ali.music.multiimageselector;

/**
 * The seven mode values 0 to 6 are distinct ints, and the choose-preview mode 4 is declared after
 * 5 and 6.
 */
public class PrivateContent {
    // 单选
    static final int IMAGE_MODE_SELECTOR_SINGLE = 0;
    // 多选
    static final int IMAGE_MODE_SELECTOR_MULTI = 1;
    // 单图切图
    static final int IMAGE_MODE_SELECTOR_SINGLE_CROP = 2;
    // 浏览大图
    public static final int IMAGE_MODE_PREVIEW = 3 ;
    // 默认选择集合
    static final String EXTRA_DEFAULT_SELECTED_LIST = "def_list";
    // 预览选择集合
    static final String EXTRA_PREVIEW_SELECTED_LIST = "img_list";
    // 返回的照片
    static final String EXTRA_PREVIEW_RESULT = "preview_result" ;
    // 大图显示所在的位置
    static final String EXTRA_SELECTED_POSITION = "position" ;
    // 保存路径
    static final String EXTRA_SAVE_PATH = "path" ;
    //返回点击的list
    static final String EXTRA_LIST = "list";
    //当前选择的数目
    static final String EXTRA_SELECT_COUNT = "count";
    // 显示相机
    static final String EXTRA_SHOW_CAMERA = "camera";
    //Mode
    static final String EXTRA_MODE = "mode";
    //是否需要刷新
    static final String EXTRA_NEED_REFRESH = "need_refresh";
    // 裁剪的宽高的比例
    static final String IMAGE_ASPECTX = "aspectX" ;
    static final String IMAGE_ASPECTY = "aspectY" ;
    // 展示gif图
    static final String SHOW_FIG = "showgif" ;
    // 保存加载的本地图片
    static final String PREVIEW_LIST_SAVE_PATH = "localPreviewSavePath" ;
    // 裁剪输出的宽高
    static final String IMAGE_OUTPUT_WIDTH = "output_w" ;
    static final String IMAGE_OUTPUT_HEIGHT = "output_h" ;
    static final String EXTRA_EXIT = "exit" ;
    /**
     * 保存图片到本地
     */
    public static final int IMAGE_MODE_PREVIEW_SAVE = 5;
    /**
     * 删除图片
     */
    public static final int IMAGE_MODE_PREVIEW_DELETE = 6;
    /**
     * 浏览大图并选择
     */
    public static final int IMAGE_MODE_PREVIEW_CHOOSE = 4;

    // 切图大小
    static final int KEY_DETFAULT_OUT_PUT_SIZE = 300 ;
    // 需要统计的参数
    static final String EXTRA_TARGET_ID = "targetId";
    static final String EXTRA_TARGET_TYPE = "targetType";
    static final String EXTRA_FANDOM_ID = "fandomId";
    static final String EXTRA_ALBUM_ID = "albumId";
    static final String EXTRA_ORDER_BY = "orderBy";
}
