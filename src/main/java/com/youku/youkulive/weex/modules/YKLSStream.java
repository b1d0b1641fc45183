/*
 * Lets a Weex page inside the actor room stop pushing or end the live show by forwarding to the
 * room's WidgetFragment. stopPush calls onCloseClick, and stopLive calls the fragment's stopLive.
 */
package com.youku.youkulive.weex.modules;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.WidgetFragment;

public class YKLSStream extends WXModule {

    @JSMethod(uiThread = true)
    public void stopPush(){
        // Each method does nothing without a Weex instance, outside an ActorRoomActivity, or when
        // the activity returns no widget fragment.
        if( mWXSDKInstance != null ) {
            Context context = mWXSDKInstance.getContext();
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                WidgetFragment widgetFragment = mActorRoomActivity.getWidgetFragment();
                if (widgetFragment != null) {
                    widgetFragment.onCloseClick();
                }
            }
        }
    }
    @JSMethod(uiThread = true)
    public void stopLive(){
        // Same guard chain as stopPush; only the fragment method called at the end differs.
        if( mWXSDKInstance != null ) {
            Context context = mWXSDKInstance.getContext();
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                WidgetFragment widgetFragment = mActorRoomActivity.getWidgetFragment();
                if (widgetFragment != null) {
                    widgetFragment.stopLive();
                }
            }
        }
    }
}
