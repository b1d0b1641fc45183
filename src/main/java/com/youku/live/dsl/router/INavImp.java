/*
 * Implements the navigation builder with no behavior. Every builder method returns null, and both
 * toUri overloads report false, so no navigation ever happens through this class.
 */
package com.youku.live.dsl.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class INavImp implements INav {
    /**
     * Returns null rather than this, so a chained call such as from(ctx).toUri(uri) throws
     * NullPointerException on the second call.
     */
    @Override
    public INav from(Context from) {
        return null;
    }

    @Override
    public INav withCategory(String category) {
        return null;
    }

    @Override
    public INav withFlags(int flags) {
        return null;
    }

    @Override
    public INav withExtras(Bundle extras) {
        return null;
    }

    /**
     * False is the only result, for any input, null included.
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
