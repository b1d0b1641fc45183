/*
 * Hooks two callbacks into the shared link lifecycle manager: one logs details of each outgoing
 * link, the other, on coming back from a link, sends a local broadcast through the activity's
 * application context. register installs each callback only if none is held, and unregister
 * removes and forgets them, so the two can be called repeatedly in that order.
 */
package com.youku.live.dsl.linkout;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.youku.phone.navigation.linkout.LinkLifeCycleManager;
import com.youku.phone.navigation.linkout.callback.OnBeforeLinkCallback;
import com.youku.phone.navigation.linkout.callback.OnLinkBackCallback;
import com.youku.phone.navigation.linkout.data.LinkData;

public class ILinkOutImp implements ILinkOut {

    /**
     * Null until register runs and again after unregister; non-null means this callback is
     * currently registered.
     */
    InnerOnBeforeLinkCallback mOnBeforeLinkCallback;

    InnerOnLinkBackCallback mOnLinkBackCallback;


    @Override
    public void register() {

        // The null check keeps repeated register calls from adding duplicate callbacks.
        if (mOnBeforeLinkCallback == null){
            mOnBeforeLinkCallback = new InnerOnBeforeLinkCallback();
            LinkLifeCycleManager.instance.register(mOnBeforeLinkCallback);
        }

        if (mOnLinkBackCallback == null){
            mOnLinkBackCallback = new InnerOnLinkBackCallback();
            LinkLifeCycleManager.instance.register(mOnLinkBackCallback);
        }

    }

    @Override
    public void unregister() {

        if (mOnBeforeLinkCallback != null){
            LinkLifeCycleManager.instance.unregister(mOnBeforeLinkCallback);
            // Clearing the field lets a later register create and register a fresh callback.
            mOnBeforeLinkCallback = null;
        }

        if (mOnLinkBackCallback != null){
            LinkLifeCycleManager.instance.unregister(mOnLinkBackCallback);
            mOnLinkBackCallback = null;
        }

    }

    /**
     * Static, so it holds no reference to the outer instance; it only logs the link type, target
     * and final link string.
     */
    private static class InnerOnBeforeLinkCallback implements OnBeforeLinkCallback{

        @Override
        public void callBack(LinkData data) {

            if (data != null){

                int linkType = data.linkType;
                int linkTarget = data.linkTarget;
                String finalLinkString = data.finalLinkString;

                Log.d("fornia", "pip live DagoNavigate OnBeforeLinkCallback " + this + " linkType:" + linkType + " linkTarget:" + linkTarget + " finalLinkString:" + finalLinkString);

            }

        }

    }

    private static class InnerOnLinkBackCallback implements OnLinkBackCallback{

        @Override
        public void callBack(LinkData data) {

            if (data != null){

                Activity activity = data.getActivity();

                Log.d("fornia", "pip live DagoNavigate OnLinkBackCallback " + this + " activity:" + activity);

                // Uses the application context of the returned activity, and sends nothing when
                // the link data carries no activity.
                if (activity != null){
                    LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("com.youku.phone.exit.h5.from.live"));
                }

            }

        }

    }


}
