package com.youku.alixpush;

public final class R {}
