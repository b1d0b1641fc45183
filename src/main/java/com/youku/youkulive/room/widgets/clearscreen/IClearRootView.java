/*
 * Contract for a root container that clears screen content by sliding, configured with a mode, a
 * side, and position and clear-event callbacks.
 */
package com.youku.youkulive.room.widgets.clearscreen;

import android.view.View;

public interface IClearRootView {
    public void setClearMode(String mode);

    public void setClearSide(String side);

    public void addView(View child, int index);

    public void setIPositionCallBack(IPositionCallBack callBack);

    public void setIClearEvent(IClearEvent clearEvent);

    public void setSlideEnabled(boolean isSlideEnabled);

    public void clearScreen();
}
