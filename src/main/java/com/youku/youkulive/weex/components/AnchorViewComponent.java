/*
 * Exposes the anchor info panel, an ActorInfoView, as a Weex component and keeps it in step with
 * the native live room. Construction registers a local broadcast receiver for five actions: show
 * or hide the panel, start or stop the live timer, or relay a clear-screen request to the page as
 * a global event; destroy unregisters it. Once the host view is ready, the panel is filled from
 * the ActorRoomController of the hosting ActorRoomActivity. In any other context the panel stays
 * unfilled. JavaScript can update the fan count through updateFunsNumber.
 */
package com.youku.youkulive.weex.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.widgets.ActorInfoView;

import java.util.Map;

public class AnchorViewComponent extends WXComponent<ActorInfoView> {

    /**
     * Created lazily in initComponentHostView and reused afterwards. Every helper checks it for
     * null because broadcasts can arrive before the host view exists.
     */
    private ActorInfoView mActorInfoView = null;
    private ActorInfoCallbackReceiver mReceiver;

    public AnchorViewComponent(WXSDKInstance instance, WXVContainer parent, int type,
                               BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        // Both constructors register, so every instance listens from creation until destroy,
        // whichever constructor Weex picks.
        registerActorInfoCallbackReceiver(instance.getUIContext());
    }

    public AnchorViewComponent(WXSDKInstance instance, WXVContainer parent,
                               BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        registerActorInfoCallbackReceiver(instance.getUIContext());
    }

    private void registerActorInfoCallbackReceiver(Context context) {
        mReceiver = new ActorInfoCallbackReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("youkulive_weex_anchor_start_count_time");
        intentFilter.addAction("youkulive_weex_anchor_end_count_time");
        intentFilter.addAction("youkulive_weex_anchor_show");
        intentFilter.addAction("youkulive_weex_anchor_hide");
        intentFilter.addAction("youkulive_weex_clear_screen");
        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void destroy() {
        // LocalBroadcastManager keeps one instance per application, so getContext reaches the same
        // manager used at registration. Nulling the receiver makes a second destroy skip this
        // step.
        Context context = getContext();
        if (mReceiver != null && context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.destroy();
    }

    @Override
    protected ActorInfoView initComponentHostView(@NonNull Context context) {

        // Returning the cached view on repeated calls keeps the field and the host view identical.
        if (mActorInfoView == null) {
            mActorInfoView = new ActorInfoView(context);
        }
        return mActorInfoView;
    }

    @Override
    protected void onHostViewInitialized(ActorInfoView host) {
        super.onHostViewInitialized(host);

        ActorRoomController actorRoomController = null;
        Context mContext = getContext();
        // The panel is filled only when the host is an ActorRoomActivity with a controller. Fans
        // are reset, then live id, auth and PUGC flags are applied, and the timer starts at once.
        if (mActorInfoView != null && mContext != null) {
            if (mContext instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) mContext;
                actorRoomController = mActorRoomActivity.getActorRoomController();
                if (actorRoomController != null) {
                    mActorInfoView.resetFans(actorRoomController.getLiveId());
                    mActorInfoView.setActorInfoData(actorRoomController.getLiveId(), actorRoomController.isAuth(), actorRoomController.isPugc(), false);
                    showStartTime();
                }
            }
        }
    }

    @JSMethod(uiThread = true)
    public void updateFunsNumber(Map fansInfo) {
        if (mActorInfoView != null && fansInfo != null) {
            // Expects an Integer under count. For example, a map with count 1200 shows the text
            // 1200.
            int funsNumber = (Integer) fansInfo.get("count");
            mActorInfoView.updateFans(String.valueOf(funsNumber));
        }
    }


    /**
     * Dispatches on the intent action; null intents and unknown actions are ignored.
     */
    class ActorInfoCallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("youkulive_weex_anchor_start_count_time".equals(intent.getAction())) {
                    showStartTime();
                } else if ("youkulive_weex_anchor_end_count_time".equals(intent.getAction())) {
                    hideStartTime();
                } else if ("youkulive_weex_anchor_show".equals(intent.getAction())) {
                    showActorInfoView();
                } else if ("youkulive_weex_anchor_hide".equals(intent.getAction())) {
                    hideActorInfoView();
                } else if ("youkulive_weex_clear_screen".equals(intent.getAction())) {
                    clearScreen();
                }
            }
        }
    }

    private void showActorInfoView() {
        if (mActorInfoView != null) {
            mActorInfoView.setVisibility(View.VISIBLE);
        }
    }

    private void hideActorInfoView() {
        if (mActorInfoView != null) {
            mActorInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the controller again on every call, so a start-time broadcast outside an
     * ActorRoomActivity has no effect. Otherwise it shows the controller's start time, starts
     * counting and marks the view live.
     */
    private void showStartTime() {

        if (mActorInfoView != null) {
            Context context = getContext();

            ActorRoomController actorRoomController = null;
            if (context instanceof ActorRoomActivity) {
                ActorRoomActivity mActorRoomActivity = (ActorRoomActivity) context;
                actorRoomController = mActorRoomActivity.getActorRoomController();
                if (actorRoomController != null) {
                    mActorInfoView.showStartTime(actorRoomController.getStartTime());
                    mActorInfoView.startCounting();
                    mActorInfoView.setLiveing(true);
                }
            }
        }
    }

    /**
     * Hides the timer and clears the live flag; no controller is needed.
     */
    private void hideStartTime() {

        if (mActorInfoView != null) {
            mActorInfoView.hideStartTime();
            mActorInfoView.setLiveing(false);
        }
    }

    /**
     * Relays the clear-screen broadcast to this component's page as the YKLSToolBarClear global
     * event, with no data.
     */
    private void clearScreen() {
        WXSDKInstance instance = getInstance();
        if (instance != null) {
            instance.fireGlobalEventCallback("YKLSToolBarClear", null);
        }
    }
}
