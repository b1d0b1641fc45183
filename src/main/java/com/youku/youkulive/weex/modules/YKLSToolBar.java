/*
 * Opens actor-room panels from a Weex page by forwarding to the room's WidgetFragment. showToolBar
 * calls onMoreClick, showRankList calls onRankListClick, and showUserList calls openUserBanList.
 * Each method does nothing unless the page's context is an ActorRoomActivity that returns a widget
 * fragment.
 */
package com.youku.youkulive.weex.modules;

import android.content.Context;
import android.widget.PopupWindow;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.WidgetFragment;

public class YKLSToolBar extends WXModule {

    /**
     * 大咖工具条工具弹窗
     */
    private PopupWindow mPopWindow;

    /**
     * With uiThread true, the fragment callbacks run on the UI thread, where view work is allowed.
     */
    @JSMethod(uiThread = true)
    public void showToolBar(){
        if( mWXSDKInstance != null ) {
            Context context = mWXSDKInstance.getContext();
            // The instanceof check also rejects a null context, so the cast below cannot fail.
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                WidgetFragment widgetFragment = mActorRoomActivity.getWidgetFragment();
                if (widgetFragment != null) {
                    widgetFragment.onMoreClick();
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showRankList(){
        if( mWXSDKInstance != null ) {
            Context context = mWXSDKInstance.getContext();
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                WidgetFragment widgetFragment = mActorRoomActivity.getWidgetFragment();
                if (widgetFragment != null) {
                    widgetFragment.onRankListClick();
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showUserList(){
        if( mWXSDKInstance != null ) {
            Context context = mWXSDKInstance.getContext();
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                WidgetFragment widgetFragment = mActorRoomActivity.getWidgetFragment();
                if (widgetFragment != null) {
                    widgetFragment.openUserBanList();
                }
            }
        }
    }
}
