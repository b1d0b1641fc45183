/*
 * Keeps a fixed set of component types, filled once at class load, that
 * DataClipConfig.getMergeTypes hands out for merging. Some types also appear in other tables:
 * 12012 is in the delete set. 12276, 12101 and 12102 are transform keys, and their targets 12200
 * and 14066 are also in this set.
 */
package com.youku.responsive.config;

import java.util.HashSet;
import java.util.Set;

public class MergeConfig {

    private static Set<Integer> mergeTypes = null;

    static {
        initMergeTypes();
    }

    public static void initMergeTypes() {
        if (mergeTypes == null) {
            mergeTypes = new HashSet<>();
            //header
            mergeTypes.add(12000);
            //付费类
            mergeTypes.add(12001);
            mergeTypes.add(12002);
            mergeTypes.add(12003);
            mergeTypes.add(12004);
            mergeTypes.add(12008);
            mergeTypes.add(12009);
            mergeTypes.add(12010);
            mergeTypes.add(12011);
            mergeTypes.add(12012);
            //基本模块类
            mergeTypes.add(12101);
            mergeTypes.add(12102);
            mergeTypes.add(12103);
            mergeTypes.add(12105);
            mergeTypes.add(12107);
            mergeTypes.add(12200);
            mergeTypes.add(12201);
            mergeTypes.add(12202);
            //banner
            mergeTypes.add(12600);
            mergeTypes.add(12276);
            //广告
            mergeTypes.add(14005);
            mergeTypes.add(14006);
            //预约类
            mergeTypes.add(14061);
            mergeTypes.add(14098);
            mergeTypes.add(14112);
            mergeTypes.add(14114);
            mergeTypes.add(14138);
            mergeTypes.add(14144);
            //SDK
            mergeTypes.add(14066);
        }
    }

    public static Set<Integer> getMergeTypes() {
        // Returns the shared set itself, so any change a caller makes to it is seen by every later
        // caller.
        return mergeTypes;
    }
}
