/*
 * Decides which component types are dropped from server data. A type is dropped if it falls in the
 * inclusive range 20000 to 30000, or if it is in a fixed set that is filled once at class load.
 * DataClipConfig.isDeleteType forwards here.
 */
package com.youku.responsive.config;

import java.util.HashSet;
import java.util.Set;

/**
 * 需要过滤的组件type
 */

public class DeleteConfig {

    public static Set<Integer> deleteTypes;

    static {
        initDeleteTypes();
    }

    public static void initDeleteTypes() {
        // The null check makes later calls do nothing, so the set is filled only once even if this
        // public method is called again.
        if (deleteTypes == null) {
            deleteTypes = new HashSet<>();
            //广告
            addDeleteAdTypes();
            //组件
            addDeleteTypes();
        }
    }

    private static void addDeleteAdTypes() {
        //ad
        deleteTypes.add(14063);
        deleteTypes.add(14910);
        deleteTypes.add(15002);
        deleteTypes.add(15003);
        deleteTypes.add(15004);
        //代码指定去除广告
        deleteTypes.add(12012);
    }

    private static void addDeleteTypes() {
        deleteTypes.add(14009);
        deleteTypes.add(17790);
        deleteTypes.add(31002);
        deleteTypes.add(19060);
        deleteTypes.add(19070);
        deleteTypes.add(14142);
        //搜索框
        deleteTypes.add(12022);
        //本期节目
        deleteTypes.add(12041);
        //互动题
        deleteTypes.add(12046);
        //SDK过滤
        deleteTypes.add(12062);
        deleteTypes.add(12063);
        deleteTypes.add(12064);
        deleteTypes.add(12065);
        //手动添加组件
        deleteTypes.add(12106);
    }

    public static boolean isDeleteType(int type) {
        // The range test runs first, so 25000 is dropped without a set lookup. 31002 lies outside
        // the range and is dropped only because it is in the set.
        return isWeexType(type) || deleteTypes.contains(type);
    }

    public static boolean isWeexType(int type) {
        return (type >= 20000 && type <= 30000);
    }
}
