package com.youku.ykgodviewtracker;

public final class R {
}
