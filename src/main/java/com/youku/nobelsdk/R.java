package com.youku.nobelsdk;

public final class R {
}
