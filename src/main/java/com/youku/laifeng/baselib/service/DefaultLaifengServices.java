/*
 * Fills LaifengService with fallback implementations of six host interfaces, built from the app's
 * login adapter, its login service and UTAgent. register() checks each interface in turn and adds
 * the default only when nothing is registered yet, so a host that registers its own first keeps
 * it, and one registered later replaces the default. The three analytics hooks report under one
 * page name, the failure events with one event id and the tap with another.
 */
package com.youku.laifeng.baselib.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.laifeng.baselib.service.diff.IBaseCookieProvider;
import com.youku.laifeng.baselib.service.diff.IBaseListStateViewFragment;
import com.youku.laifeng.baselib.service.diff.IBaseWidgetDiff;
import com.youku.laifeng.lib.diff.service.common.ILogin;
import com.youku.laifeng.lib.diff.service.delegate.INetDelegate;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.sdk.adapter.YoukuAdapter;
import com.youku.service.YoukuService;

import java.util.HashMap;
import java.util.Map;

/**
 * The host services the Laifeng libraries ask LaifengService for, done with what the app has:
 * sign-in through its login service (YoukuAdapter), the cookie of the signed-in user, and UT
 * events for the analytics hooks. LFBaseWidget's init registers each one the host has not
 * registered itself.
 */
public class DefaultLaifengServices {
    /**
     * Page name shared by the netFail, apiParserError and empty-attention tap events sent below.
     */
    private static final String UT_PAGE = "page_laifeng_base";
    /**
     * Event id of the netFail and apiParserError events.
     */
    private static final int UT_CUSTOM = 19999;
    /**
     * Event id of the empty-attention tap event.
     */
    private static final int UT_CLICK = 2101;

    public static void register() {
        registerIfAbsent(ILogin.class, new ILogin() {
            @Override
            public void goLogin(Context context) {
                // Opens sign-in every time, even when a user is already signed in; needLogin is
                // the checked variant.
                YoukuAdapter.login(context);
            }

            @Override
            public void autoLogin() {
                // The app's login service is looked up on each call instead of being cached.
                YoukuService.getService(com.youku.service.login.ILogin.class).autoLogin();
            }

            @Override
            public void autoLogout() {
                YoukuService.getService(com.youku.service.login.ILogin.class).autoLogout();
            }

            @Override
            public void needLogin(Activity activity, String from) {
                // Only opens sign-in when no one is signed in; the from argument is not used.
                if (!YoukuAdapter.isLogin()) {
                    YoukuAdapter.login(activity);
                }
            }

            @Override
            public void handleActivityLoginResult(int requestCode, int resultCode, Intent data) {
                // The login screens report through the login service itself; nothing waits here.
            }
        });
        registerIfAbsent(IBaseCookieProvider.class, new IBaseCookieProvider() {
            @Override
            public String getCookie() {
                return YoukuAdapter.getCookie();
            }
        });
        registerIfAbsent(IUTService.class, new IUTService() {
            @Override
            public void send(UTEntity entity) {
                // Passes every entity field to UTAgent unchanged, so the caller's page name and
                // event id are what get recorded.
                UTAgent.utCustomEvent(entity.pageName, entity.eventId, entity.arg1, entity.arg2, entity.arg3, entity.args);
            }
        });
        registerIfAbsent(INetDelegate.class, new INetDelegate() {
            @Override
            public void onFail(String url, int code, String responseCode, String responseMessage, String responseBody) {
                // The event's extra arguments are url, code (as text, e.g. 404 becomes "404"),
                // responseCode and responseMessage.
                Map<String, String> args = new HashMap<>();
                args.put("url", url);
                args.put("code", String.valueOf(code));
                args.put("responseCode", responseCode);
                args.put("responseMessage", responseMessage);
                UTAgent.utCustomEvent(UT_PAGE, UT_CUSTOM, "netFail", "", "", args);
            }
        });
        registerIfAbsent(IBaseWidgetDiff.class, new IBaseWidgetDiff() {
            @Override
            public void statisticsApiParserError() {
                // A parse error carries no details, so an empty argument map is sent.
                UTAgent.utCustomEvent(UT_PAGE, UT_CUSTOM, "apiParserError", "", "", new HashMap<String, String>());
            }
        });
        registerIfAbsent(IBaseListStateViewFragment.class, new IBaseListStateViewFragment() {
            @Override
            public void onEvent_V30_ATTENTION_EMPTY_CLICK_TO_WATCH_LIVE(Context context) {
                // The context is not needed, since the event only records the tap.
                UTAgent.utCustomEvent(UT_PAGE, UT_CLICK, "attentionEmptyClickToWatchLive", "", "", new HashMap<String, String>());
            }
        });
    }

    private static <T> void registerIfAbsent(Class<T> clazz, T impl) {
        // getService gives null for an interface never registered, which is the only case where
        // the default is added.
        if (LaifengService.getService(clazz) == null) {
            LaifengService.registerService(clazz, impl);
        }
    }
}
