package com.youku.live.dsl.pages;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.youku.live.dsl.network.INetCallback;

import java.util.Map;

/**
 * Garbeto hooks. isGarbeto and parseParams take the same Uri and Bundle pair, so callers can check
 * first and then parse.
 */
public interface IGarbetoManagerInterface {

    void registerAll(Application application);

    boolean registerCallback(String url, INetCallback callback);

    boolean isGarbeto(Uri uri, Bundle extra);

    String parseParams(Uri uri, Bundle extra);

    void handleGarbetoReoprtParmas(Context context, Map<String, Object> pageparams);
}
