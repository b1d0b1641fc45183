/*
 * Opens a URI from a context, with an optional category, flags and extras set by chained calls;
 * toUri returns whether it succeeded.
 */
package com.youku.live.dsl.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface INav {

    INav from(Context from);

    INav withCategory(String category);

    INav withFlags(int flags);

    INav withExtras(Bundle extras);

    boolean toUri(String uri);

    boolean toUri(Uri uri);
}

