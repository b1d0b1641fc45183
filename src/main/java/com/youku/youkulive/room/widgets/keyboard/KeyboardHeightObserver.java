/*
 * Callback interface that receives a new keyboard height together with the screen orientation.
 */
package com.youku.youkulive.room.widgets.keyboard;

public interface KeyboardHeightObserver {
	void onKeyboardHeightChanged(int height, int orientation);
}
