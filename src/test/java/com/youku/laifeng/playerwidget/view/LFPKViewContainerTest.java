/*
 * Builds an LFPKViewContainer in code with two child views and attaches it as the activity's
 * content. It then checks that a down-then-up touch at one point posts exactly one
 * VideoViewClickEvent on the default EventBus, which the test collects in onEvent.
 */
package com.youku.laifeng.playerwidget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LFPKViewContainerTest {
    private final List<ViewerLiveEvents.VideoViewClickEvent> clicks = new ArrayList<>();

    /**
     * EventBus finds this public method by name after register, and each posted click is added to
     * clicks.
     */
    public void onEvent(ViewerLiveEvents.VideoViewClickEvent event) {
        clicks.add(event);
    }

    @Test
    public void tapOnTheContainerPostsAVideoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LFPKViewContainer container = new LFPKViewContainer(activity);
        container.addView(new View(activity));
        container.addView(new View(activity));
        // Called directly because the container is created in code rather than inflated from XML,
        // where this callback would run after the children were added.
        container.onFinishInflate();
        activity.setContentView(container);
        shadowOf(Looper.getMainLooper()).idle();
        // Registering only after layout and idling keeps any event posted during setup out of
        // clicks.
        EventBus.getDefault().register(this);
        try {
            long now = SystemClock.uptimeMillis();
            // Down and up 50 ms apart at the same coordinates form a tap, not a move or a long
            // press.
            container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, clicks.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
