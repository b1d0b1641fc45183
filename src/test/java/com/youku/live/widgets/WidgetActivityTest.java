/*
 * Builds a real WidgetActivity under Robolectric and adds a widget that also listens for activity
 * results. It then starts an activity for a result and feeds a result back through the shadow. The
 * widget must be told exactly once, with the request code that was used.
 */
package com.youku.live.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.youku.live.widgets.impl.EmptyBaseWidget;
import com.youku.live.widgets.protocol.activity.IActivityResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The widget engine page's activity, as a widget of its page sees it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {

    @Test
    public void widgetGetsTheResultOfTheActivityItStarted() {
        // Collects each request code the widget receives; the list's size shows how many times the
        // result reached the widget.
        final List<Integer> results = new ArrayList<>();
        WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        // A local class, so onActivityResult can add to the results list declared just above.
        class ResultWidget extends EmptyBaseWidget implements IActivityResultListener {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results.add(requestCode);
            }
        }
        activity.getWidgetInstance().addWidget("result", new ResultWidget());
        Intent pick = new Intent(Intent.ACTION_PICK);
        // Request code 7 is the value the last assertion expects back; receiveResult finds it by
        // matching this same started intent.
        activity.startActivityForResult(pick, 7);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(1, results.size());
        assertEquals(7, (int) results.get(0));
    }
}
