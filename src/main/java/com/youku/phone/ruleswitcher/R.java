package com.youku.phone.ruleswitcher;

public final class R {
}
