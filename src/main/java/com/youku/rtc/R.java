package com.youku.rtc;

public final class R {
}
