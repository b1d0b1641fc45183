/*
 * Watches an activity window's layout changes and reports when the soft keyboard appears or
 * disappears. Each global layout pass starts an asynchronous task that compares the screen height
 * with the window's visible frame. When that task finishes, it calls the listener only if the
 * result differs from the last reported state. The Rect and DisplayMetrics are reused across
 * passes, and the stored flag stops repeated layouts from sending duplicate notifications.
 */
package com.youku.usercenter.passport.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.youku.usercenter.passport.task.SafeAsyncTask;
import com.youku.usercenter.passport.util.PassportLogger;

/**
 * to detect whether keyboard is shown or not
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity activity;

    private IInputMethodShown listener;

    private Rect visibleFrame;

    private DisplayMetrics displayMetrics;

    /**
     * Last state reported to the listener; it starts false, so nothing is sent until the keyboard
     * is first seen.
     */
    private boolean inputMethodShown;

    public GlobalLayoutListener(Activity activity, IInputMethodShown listener) {
        this.activity = activity;
        this.listener = listener;
        this.visibleFrame = new Rect();
        displayMetrics = new DisplayMetrics();
    }

    @Override
    public void onGlobalLayout() {
        try{
            new SafeAsyncTask(null) {

                // Carries the detection result from the background step to the completion step,
                // because detectKeyboard always returns null.
                boolean keyboardVisible = false;

                @Override
                protected Object doInBackground(Object[] params) {
                    return detectKeyboard((String[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    applyResult((String) result);
                }

                protected String detectKeyboard(String... params) {
                    try {
                        keyboardVisible = isKeyboardVisible();
                    } catch (Exception e) {
                        PassportLogger.logException(e);
                    }
                    return null;
                }

                protected void applyResult(String result) {
                    // Notifies only on a change, so repeated layouts with the same keyboard state
                    // stay silent.
                    if (inputMethodShown != keyboardVisible) {
                        if (keyboardVisible) {
                            listener.onInputMethodShown();
                        } else {
                            listener.onInputMethodHide();
                        }
                        inputMethodShown = keyboardVisible;
                    }
                }

            }.executeSafely();
        }catch(Exception e){
            PassportLogger.logException(e);
        }
    }

    private boolean isKeyboardVisible() {

        try {
            // If this throws, the metrics from the previous call stay in use.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
            PassportLogger.logDebug("error on getDisplayMetrics", e);
        }
        int height = displayMetrics.heightPixels;
        visibleFrame.setEmpty();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        final int diffHeight = visibleFrame.height();
        // Compares the space below the visible top with the visible height plus 15 percent of it.
        // Example: a 1920 px screen with the frame top at 0; with no keyboard, a frame height of
        // 1920 gives 1920 > 2208, which is false; with the keyboard shown, a frame height of 1000
        // gives 1920 > 1150, which is true.
        final int maxDiff = (int) (0.15F * (visibleFrame.height()));
        final int offset = height - visibleFrame.top;
        return offset > diffHeight + maxDiff;
    }

    public interface IInputMethodShown {
        void onInputMethodShown();

        void onInputMethodHide();
    }
}
