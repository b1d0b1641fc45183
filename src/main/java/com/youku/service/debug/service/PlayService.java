/*
 * Opens a video screen for a play debug Uri. handle reads vid and chooses one of two routes. When
 * both header_host and ups_new_host are present, the whole Uri string travels as an extra through
 * Nav; otherwise the launch service's goPlay is used. Both routes need the Context that has been
 * held softly since construction.
 */
package com.youku.service.debug.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.android.nav.NavUri;
import com.youku.httpcommunication.Logger;
import com.youku.service.YoukuService;
import com.youku.service.launch.ILaunch;

import java.lang.ref.SoftReference;

public class PlayService implements IService {
    /**
     * A soft reference lets the Context be reclaimed. When that happens, each route only logs a
     * failure.
     */
    private SoftReference<Context> contextSr;

    public PlayService(Context context) {
        contextSr = new SoftReference<>(context);
    }

    @Override
    public boolean accept(String host) {
        return "play".equals(host);
    }

    @Override
    public boolean handle(Uri uri) {
        String videoId = uri.getQueryParameter("vid");
        String headerHost = uri.getQueryParameter("header_host");
        String upsNewHost = uri.getQueryParameter("ups_new_host");
        // A missing vid is passed on as null in either branch.
        if (headerHost != null && upsNewHost != null) {
            goDetailForPreBigDrama(videoId, uri.toString());
        } else {
            goDetail(videoId);
        }
        // Returns true for every Uri, even when no screen could be opened.
        return true;

    }

    private void goDetail(String videoId) {
        Context context = contextSr.get();
        if (context != null) {
            YoukuService.getService(ILaunch.class)
                    .goPlay(context, videoId);
            Logger.v("debug_center", "GoDetail, videoId:" + videoId);
        } else {
            Logger.v("debug_center", "GoDetail fail, context is null");
        }
    }

    private void goDetailForPreBigDrama(String videoId, String uri) {
        Context context = contextSr.get();
        if (context != null) {
            // The Intent only builds the extras bundle. Its class name is not passed to Nav, which
            // targets the play host instead.
            Intent i = new Intent();
            i.setClassName(context, "com.youku.ui.activity.DetailActivity");
            i.putExtra("video_id", videoId)
                    .putExtra("pre_big_drama", uri);

            Nav.from(context)
                    .withExtras(i.getExtras())
                    .toUri(NavUri.scheme("youku")
                            .host("play"));

            Logger.v("debug_center", "goPlayWithPreBigDrama, videoId:" + videoId);
        } else {
            Logger.v("debug_center", "goPlayWithPreBigDrama fail, context is null");
        }
    }

}
