/*
 * Implements the navigation builder as a no-op whose builder methods return the same instance. A
 * full chain therefore runs without null checks and simply ends in toUri reporting false. No
 * arguments are stored.
 */
package com.youku.live.dsl.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 返回自身以省去调用方的null判断
 */
public class INavVirtualImp implements INav {
    /**
     * Argument is ignored; the same instance is returned so the next chained call still has a
     * target.
     */
    @Override
    public INav from(Context from) {
        return this;
    }

    @Override
    public INav withCategory(String category) {
        return this;
    }

    @Override
    public INav withFlags(int flags) {
        return this;
    }

    @Override
    public INav withExtras(Bundle extras) {
        return this;
    }

    /**
     * Chains end here with false for every input, meaning the navigation was not performed.
     */
    @Override
    public boolean toUri(String uri) {
        return false;
    }

    @Override
    public boolean toUri(Uri uri) {
        return false;
    }
}
