package com.youku.alix;

public final class R {
    public R() {
    }
}
