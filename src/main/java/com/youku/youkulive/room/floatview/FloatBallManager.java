/*
 * Owns one ball and one menu built from their configs and forwards their clicks. A ball tap
 * toggles the menu at the ball's window position and then tells the listener; a share tap is
 * passed straight on. addMenuItem returns the manager so items can be chained before buildMenu.
 * show hands over to the permission callback when the overlay permission is missing, and hide
 * closes the menu before detaching the ball. Viewer number and chat calls go straight to the ball
 * and its chat view.
 */
package com.youku.youkulive.room.floatview;

import android.app.Activity;
import android.content.Context;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;
import com.youku.youkulive.room.floatview.floatball.FloatBall;
import com.youku.youkulive.room.floatview.floatball.FloatBallCfg;
import com.youku.youkulive.room.floatview.menu.FloatMenu;
import com.youku.youkulive.room.floatview.menu.FloatMenuCfg;
import com.youku.youkulive.room.floatview.menu.MenuItem;

/**
 * Shows the floating ball over other apps while the anchor streams from the background, with its
 * menu (a tap on the ball opens or closes it), the viewer number and the room's chat messages.
 */
public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();

        void onShareClick();
    }

    public interface IFloatBallPermission {
        /** Called when the ball should show but may not; true when the request was handled. */
        boolean onRequestFloatBallPermission();

        boolean hasFloatBallPermission(Context context);

        void requestFloatBallPermission(Activity activity);
    }

    private final Context mContext;
    private final FloatBall mFloatBall;
    private final FloatMenu mFloatMenu;
    private OnFloatBallClickListener mListener;
    /**
     * Optional; when it is null, show attaches the ball without any permission check.
     */
    private IFloatBallPermission mPermission;

    public FloatBallManager(Context context, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mContext = context;
        mFloatBall = new FloatBall(context, ballCfg);
        mFloatMenu = new FloatMenu(context, menuCfg);
        mFloatBall.setOnBallClickListener(new FloatBall.OnBallClickListener() {
            @Override
            public void onBallClick() {
                // isShown picks the branch, so a tap on an open menu closes it and a tap on a
                // closed menu opens it.
                if (mFloatMenu.isShown()) {
                    closeMenu();
                } else {
                    // The ball's window coordinates are read at tap time, so the menu opens
                    // wherever the ball is now.
                    mFloatMenu.open(mFloatBall.getWindowParams().x, mFloatBall.getWindowParams().y);
                }
                // The listener hears every ball tap, after the menu has been toggled.
                if (mListener != null) {
                    mListener.onFloatBallClick();
                }
            }

            @Override
            public void onShareClick() {
                if (mListener != null) {
                    mListener.onShareClick();
                }
            }
        });
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    public void setPermission(IFloatBallPermission permission) {
        mPermission = permission;
    }

    public FloatBallManager addMenuItem(MenuItem item) {
        mFloatMenu.addItem(item);
        return this;
    }

    public void buildMenu() {
        mFloatMenu.build();
    }

    public void closeMenu() {
        mFloatMenu.close();
    }

    public FloatBall getFloatBall() {
        return mFloatBall;
    }

    /** Shows the ball; without the overlay permission the permission callback is asked instead. */
    public void show() {
        // The ball is not attached on this path, whatever onRequestFloatBallPermission returns, so
        // show has to be called again once the permission is granted.
        if (mPermission != null && !mPermission.hasFloatBallPermission(mContext)) {
            mPermission.onRequestFloatBallPermission();
            return;
        }
        mFloatBall.attachToWindow();
    }

    public void hide() {
        // The menu is closed first, so it does not stay open after its ball is gone.
        closeMenu();
        mFloatBall.detachFromWindow();
    }

    public void setViewerNum(String num) {
        mFloatBall.setViewerNum(num);
    }

    public void updateMessageSwitch() {
        mFloatBall.getChatView().updateMessageSwtich();
    }

    public void addMessage(String msgType, DagoCell cell) {
        // The message type and the cell go to the ball's chat view as they are.
        mFloatBall.getChatView().add(msgType, cell);
    }
}
