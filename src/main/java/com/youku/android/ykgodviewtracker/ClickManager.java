/*
 * Checks each touch-down in an activity for a clickable view that carries no tracking data and
 * reports it. eventAspect applies a global switch and a page blacklist. handleViewClick then walks
 * the decor view tree toward the touch point, building a path of page name and view class names.
 * If the view it settles on has no tag but is clickable, the path is logged and uploaded as an
 * error. GlobalsContext.start is set on every call and used to log the elapsed time.
 */
package com.youku.android.ykgodviewtracker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ut.mini.UTPageHitHelper;
import com.youku.android.ykgodviewtracker.constants.GlobalsContext;
import com.youku.android.ykgodviewtracker.track.CommonHelper;
import com.youku.android.ykgodviewtracker.track.DataProcess;
import com.youku.android.ykgodviewtracker.util.TrackerLog;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ClickManager {

    private static final String TAG = "ClickManager";

    private ClickManager() {

    }

    private static class SingletonHolder {

        private static final ClickManager INSTANCE = new ClickManager();
    }

    public static ClickManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    void eventAspect(final Activity view, MotionEvent event) {
        GlobalsContext.start = System.currentTimeMillis();
        if (GlobalsContext.omitOpen && view != null) {
            String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
            // The page is skipped only when it has a name and the non-empty blacklist contains it.
            // An empty name or a missing blacklist lets the check run.
            if (TextUtils.isEmpty(pageName) || GlobalsContext.clickBlackList == null || GlobalsContext.clickBlackList.isEmpty() || !GlobalsContext.clickBlackList.contains(pageName)) {
                // Any Throwable from the tree walk or the upload is logged here rather than thrown
                // into touch dispatch.
                try {
                    // Only ACTION_DOWN is handled, so each gesture is checked once.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handleViewClick(view, event);
                    }
                } catch (Throwable e) {
                    TrackerLog.e(TAG, e.toString());
                }
            }
        }
    }


    private void handleViewClick(final Activity activity, MotionEvent event) {
        final View view = activity.getWindow().getDecorView();
        final StringBuilder sb = new StringBuilder(UTPageHitHelper.getInstance().getCurrentPageName() + ":");
        // When no tagged child under the touch is found, this returns the decor view itself.
        View viewG = getClickView(view, event, sb);
        if (!CommonHelper.isViewHasTag(viewG)) {
            if (viewG.isClickable()) {
                // Appends the decor view's class name to the end of the path.
                sb.append(view.getClass().getSimpleName());

                // run() executes call on the current thread, so the log and the upload finish
                // before this method returns. The boolean result is not read.
                FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        TrackerLog.e(TAG, sb.toString());
                        DataProcess.uploadErrorMsg(view, sb.toString(), "-100", "has no tracker data");
                        return true;
                    }
                });
                futureTask.run();
            }
        }
        // The elapsed time is measured from the start of eventAspect.
        TrackerLog.e("time", "time is " + (System.currentTimeMillis() - GlobalsContext.start));

    }

    /**
     * Recurses into every visible child that contains the touch point. A child's result replaces
     * the candidate only if it is tagged and its measured area is no larger than the candidate's.
     * For example, the full-screen root can give way to a tagged child sized 1080x200.
     */
    private View getClickView(View view, MotionEvent event, StringBuilder sb) {
        View clickView = view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (isClickView(v, event) && v.getVisibility() == View.VISIBLE) {
                    View childClickView = getClickView(v, event, sb);
                    if (childClickView.getMeasuredWidth() * childClickView.getMeasuredHeight() <= clickView.getMeasuredWidth() * clickView.getMeasuredHeight()) {
                        if (CommonHelper.isViewHasTag(childClickView)) {
                            clickView = childClickView;
                        }
                    }

                    // This compares against the candidate that may have just been replaced above.
                    // An untagged 100x100 result is therefore still compared with the 1080x200
                    // view and added to the path with "->".
                    if (childClickView.getMeasuredWidth() * childClickView.getMeasuredHeight() <= clickView.getMeasuredWidth() * clickView.getMeasuredHeight()) {
                        if (!CommonHelper.isViewHasTag(childClickView)) {
                            sb.append(childClickView.getClass().getSimpleName() + "->");
                        }
                    }
                }
            }
        }

        return clickView;
    }


    private boolean isClickView(View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        int location[] = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = v.getWidth();
        int height = v.getHeight();
        // The bounds are inclusive on both edges, in screen coordinates. For a view at x=100 with
        // width 50, rawX 150 counts as inside and 150.5 does not.
        return !(rawX < x || rawX > x + width || rawY < y || rawY > y + height);
    }


}
