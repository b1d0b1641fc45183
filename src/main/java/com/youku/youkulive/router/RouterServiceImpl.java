/*
 * Implements RouterService as a lazily created singleton that hands URIs to the Nav library. The
 * string overloads chain down to a scheme and host, with the scheme defaulting to yklive. go with
 * a Uri is the only entry that first passes through intterupt, which can handle two cases itself
 * and skip Nav.
 */
package com.youku.youkulive.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.android.nav.Nav;
import com.taobao.android.nav.NavUri;
import com.youku.garbeto.baselib.StartLiveConstant;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.youkulive.config.Pages;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class RouterServiceImpl implements RouterService {

    private static RouterService instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RouterService getInstance() {
        if (null == instance) {
            instance = new RouterServiceImpl();
        }
        return instance;
    }

    @Override
    public void goHomeEntry(Context context, int position) {
        Bundle bd = new Bundle();
        bd.putInt("tabIndex", position);
        go(context, YKLiveProtocol.HOST_HOME, bd);
    }

    @Override
    public void goActorRoom(Context context) {
        go(context, YKLiveProtocol.HOST_ACTOR_ROOM);
    }

    @Override
    public void goLogin(Context context) {
        go(context, YKLiveProtocol.HOST_LOGIN);
        // The fade transition is applied only when the context is an Activity, and only after the
        // login screen has been requested.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean go(Context context, Uri uri) {
        // A true from intterupt means the URI was already handled, so Nav is not called.
        if (intterupt(context, uri)) {
            return true;
        }
        return Nav.from(context).toUri(uri);
    }

    @Override
    public boolean go(Context context, String host) {
        return go(context, host, null);
    }

    @Override
    public boolean go(Context context, String host, Bundle bd) {
        return go(context, YKLiveProtocol.SCHEME_YKL, host, bd);
    }

    @Override
    public boolean go(Context context, String scheme, String host,
                      Bundle bd) {
        return Nav.from(context).withExtras(bd).toUri(NavUri.scheme(scheme).host(host));
    }

    @Override
    public boolean go(Context context, String scheme, String host, String path,
                      Bundle bd) {
        return Nav.from(context).withExtras(bd).toUri(NavUri.scheme(scheme).host(host).path(path));
    }

    private boolean intterupt(Context context, Uri uriSrc) {
        boolean bRet = false;

        if ((null != context) && (null != uriSrc)) {
            // Decoding lets a percent-encoded address still match the substring check below,
            // because an encoded slash appears as %2F in the raw string.
            String finaUrl = Uri.decode(uriSrc.toString());

            //如果界面是个人中心，我们就打开weex页面
            if (uriSrc.getHost() != null && 0 == uriSrc.getHost().compareToIgnoreCase("usercenter")) {
                //weex统一入口界面
                Uri destUri = new Uri.Builder()
                        .scheme(YKLiveProtocol.SCHEME_YKL)
                        .authority("weex")
                        .appendQueryParameter(URL_BAR, "false")
                        .appendQueryParameter(URL_URL, Pages.getUserCenter())
                        .build();
                // The Nav result is not checked, and the method reports true either way.
                Nav.from(context).toUri(destUri);
                bRet = true;
                return bRet;
            } else if (finaUrl.contains("m.garbeto.com/identity/idcard/m")) {
                //如果是m.garbeto.com/identity/idcard/m的话需要走webview的url

                Map<String, String> params = new HashMap<String, String>();
                params.put("url", StartLiveConstant.IDENTITY_URL);

                AppEvents.AppInnerProtocolEvent event = new AppEvents.AppInnerProtocolEvent(context, "lf://webview", params);
                EventBus.getDefault().post(event);
                bRet = true;
            }
        }

        return bRet;
    }

}
