package com.youku.responsive.config;

import com.youku.responsive.util.ResponsiveUtil;

import java.util.Set;

/**
 * 对服务端数据进行裁剪
 */

public class DataClipConfig {

    /**
     * 删除配置中配置的组件
     * @param type  组件type
     * @return      true删除过滤, false不过滤
     */
    public static boolean isDeleteType(int type) {
        return DeleteConfig.isDeleteType(type);
    }

    /**
     * 根据需要进行组件type转换
     * @param type  组件type
     * @return      转换后的type
     */
    public static int getTransformType(int type) {
        // Only converted when responsive layout is supported; otherwise the type passes through
        // unchanged, e.g. 14034 stays 14034.
        return ResponsiveUtil.isSupportResponsiveLayout() ? TransformConfig.getTransformType(type) : type;
    }

    /**
     * 获取mergeType
     * @return mergeType集合
     */
    public static Set<Integer> getMergeTypes() {
        return MergeConfig.getMergeTypes();
    }
}
