package com.youku.analytics;

public final class R {
    public static final class id {
        public static final int switch_debug_key = 0x7f110c7e;
        public static final int switch_nobel_debug_key = 0x7f110c7f;
    }
    public static final class layout {
        public static final int settings_layout = 0x7f04028e;
    }
}
