package com.youku.laifeng.lib.diff.service;

public final class R {
    public static final class string {
        public static final int app_name=0x7f0b002e;
    }
}
