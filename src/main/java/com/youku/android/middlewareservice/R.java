package com.youku.android.middlewareservice;

public final class R {
}
