package com.youku.ntpsync;

public final class R {
}
