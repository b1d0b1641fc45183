/*
 * Declares navigation entry points: named shortcuts for home, actor room and login, plus go
 * overloads that take a full Uri or build one from scheme, host, optional path and extras, each
 * returning a boolean. The constants are query parameter keys for pages opened by URL.
 */
package com.youku.youkulive.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface RouterService {
    public void goHomeEntry(Context context, int position);

    public void goActorRoom(Context context);

    public void goLogin(Context context);

    public boolean go(Context context, Uri uri);

    public boolean go(Context context, String host);

    public boolean go(Context context, String host, Bundle extras);

    public boolean go(Context context, String scheme, String host, Bundle extras);

    public boolean go(Context context, String scheme, String host, String path, Bundle extras);

    public final static String URL_BAR = "_bar";
    public final static String URL_URL = "_url";
    public final static String URL_TITLE = "_title";
    public final static String URL_NAVBAR = "_navbar_color";
    public final static String URL_STATUSBAR = "_statusbar_color";
    public final static String URL_THEME = "_theme";

}
