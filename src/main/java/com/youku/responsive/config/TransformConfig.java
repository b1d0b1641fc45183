/*
 * Maps component types to replacement types through a fixed table filled once at class load.
 * DataClipConfig.getTransformType consults it only when ResponsiveUtil reports support for
 * responsive layout, and otherwise passes the type through unchanged. Several source types
 * collapse onto one target: 17501, 14049, 14072, 14120 and 14052 all become 14016.
 */
package com.youku.responsive.config;

import java.util.HashMap;

public class TransformConfig {

    /**
     * Declared as a raw map, so reads return Object and must be cast. Every entry put here has an
     * Integer key and an Integer value.
     */
    public static HashMap transformTypes;

    static {
        initTransformTypes();
    }


    public static void initTransformTypes() {
        if (transformTypes == null) {
            transformTypes = new HashMap<Integer, Integer>();
            transformTypes.put(14034, 14032);
            transformTypes.put(17501, 14016);
            transformTypes.put(14049, 14016);
            transformTypes.put(14072, 14016);
            transformTypes.put(14120, 14016);
            transformTypes.put(14052, 14016);
            transformTypes.put(14014, 14017);
            transformTypes.put(14041, 14031);
            transformTypes.put(14095, 14031);
            transformTypes.put(14056, 14031);
            transformTypes.put(14048, 14031);
            transformTypes.put(14062, 14031);
            transformTypes.put(16005, 14035);
            transformTypes.put(14081, 14030);
            transformTypes.put(14110, 14001);
            transformTypes.put(14146, 14001);
            transformTypes.put(14136, 14002);
            transformTypes.put(14137, 14031);
            transformTypes.put(12276, 12200);

            //JSON执行组件
            transformTypes.put(12013, 12061);
            transformTypes.put(12014, 12061);
            transformTypes.put(12015, 12060);
            transformTypes.put(12016, 12060);
            transformTypes.put(12017, 12062);
            transformTypes.put(12018, 12062);
            transformTypes.put(12019, 12061);
            transformTypes.put(12020, 12061);
            transformTypes.put(12021, 12061);
            transformTypes.put(12023, 12060);
            transformTypes.put(12024, 12060);
            transformTypes.put(12025, 12060);
            transformTypes.put(12026, 12061);
            transformTypes.put(12027, 12061);
            transformTypes.put(12028, 12061);
            transformTypes.put(12029, 12060);
            transformTypes.put(12030, 12060);
            transformTypes.put(12031, 12060);
            transformTypes.put(12032, 12061);
            transformTypes.put(12033, 12061);
            transformTypes.put(12037, 12062);
            transformTypes.put(12042, 12060);
            transformTypes.put(12056, 12060);
            transformTypes.put(12057, 12061);
            transformTypes.put(12059, 12060);

            //SDK类组件
            transformTypes.put(12101, 14066);
            transformTypes.put(12102, 14066);
        }
    }

    public static int getTransformType(int type) {
        // Only one lookup is made, and no target is itself a key, so 12276 becomes 12200 and stops
        // there. A type with no entry, such as 14001, is returned as given. The int cast unboxes
        // the stored Integer.
        return (transformTypes != null && transformTypes.containsKey(type)) ? (int) transformTypes.get(type) : type;
    }
}
