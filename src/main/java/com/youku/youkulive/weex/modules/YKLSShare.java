/*
 * Lets a Weex page trigger the share action of the actor room it runs in. share forwards to the
 * room's WidgetFragment.onShareClick. It does nothing when the context is not an ActorRoomActivity
 * or the activity has no widget fragment.
 */
package com.youku.youkulive.weex.modules;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.WidgetFragment;

public class YKLSShare extends WXModule {

    @JSMethod(uiThread = true)
    public void share(){
        if( mWXSDKInstance != null ) {
            Context context = mWXSDKInstance.getContext();
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                WidgetFragment widgetFragment = mActorRoomActivity.getWidgetFragment();
                if (widgetFragment != null) {
                    widgetFragment.onShareClick();
                }
            }
        }
    }
}
