/*
 * Opens a URL through the Nav router, except for a login link of one recommend type. That link is
 * stored in a single shared receiver and opened only when a broadcast with a fixed action arrives.
 * The receiver registers itself once, on the application context, and stays registered. Each
 * broadcast opens the stored URI and then clears it, so later broadcasts do nothing until a new
 * URI is set.
 */
package com.youku.android.homepagemgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.util.Logger;

public class NavToNextPageUtils {

    /**
     * 跳转uri
     */
    public static void navToNextPage(Context context, String originalUrl) {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(originalUrl)) {
            Uri uri = Uri.parse(originalUrl);

            //passport登录链接等收到广告结束广播后再跳转
            if(PassportJumpReceiver.isPassportUri(uri)){
                // The URI is stored before registration. If the receiver is already registered,
                // only the stored URI is replaced, so the newest pending link wins.
                PassportJumpReceiver.getInstance().setUri(uri).register(context);
            }else {
                Nav.from(context)
                        .disallowLoopback()
                        .toUri(originalUrl);
            }
        }
    }

    private static class PassportJumpReceiver extends BroadcastReceiver{

        /**
         * A single lazily created instance holds both the pending URI and the registration flag.
         */
        private static PassportJumpReceiver instance;
        /**
         * This flag is never reset, so register subscribes at most once for this instance.
         */
        private boolean isRegister;
        private Uri uri;

        public static PassportJumpReceiver getInstance(){
            if(instance == null){
                instance = new PassportJumpReceiver();
            }
            return instance;
        }

        public PassportJumpReceiver register(Context context){
            if(!isRegister) {
                isRegister = true;
                // Registering on the application context keeps the subscription independent of the
                // calling activity's lifetime.
                context.getApplicationContext().registerReceiver(this,new IntentFilter("com.youdo.xad.show.finish"));
            }

            return this;
        }
        public PassportJumpReceiver setUri(Uri uri){
            Logger.e("PassportJumpReceiver setUri "+uri);
            this.uri = uri;
            return this;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("PassportJumpReceiver onReceive "+uri);
            // The URI is null before any setUri or after one broadcast has used it; in that case
            // the broadcast is ignored.
            if(uri!=null){
                Nav.from(context)
                        .disallowLoopback()
                        .toUri(uri);
                uri = null;
            }
        }

        /**
         * Scheme "youku", host "passport" and path "/login" are compared ignoring case. The type
         * query value must equal "recommend" exactly, so "Recommend" is not a match.
         */
        public static boolean isPassportUri(Uri uri){
            return uri != null
                    && "youku".equalsIgnoreCase(uri.getScheme())
                    && "passport".equalsIgnoreCase(uri.getHost())
                    && "/login".equalsIgnoreCase(uri.getPath())
                    && "recommend".equals(uri.getQueryParameter("type"));
        }
    }

}
