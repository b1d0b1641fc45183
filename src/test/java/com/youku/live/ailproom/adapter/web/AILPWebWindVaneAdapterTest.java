/*
 * Opens the WindVane web layer on an activity's window, finds its AILPLiveWVWebView in the decor
 * tree and checks the loaded URL. It then checks that back closes the layer exactly once.
 */
package com.youku.live.ailproom.adapter.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.youku.live.ailproom.view.AILPLiveWVWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AILPWebWindVaneAdapterTest {

    /**
     * Depth-first search from v that returns the first view that is an instance of type, or null
     * when the tree holds none.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWebLayerOpensOnTheWindowWithThePageAndBackClosesItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        AILPWebWindVaneAdapter layer = new AILPWebWindVaneAdapter();
        layer.open(activity, null, 0, 0, -1, -1, "http://127.0.0.1:8080/live/layer.html");
        // Idles the main looper 700 ms ahead so delayed work posted by open has run before the
        // tree is searched.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        AILPLiveWVWebView web = (AILPLiveWVWebView) find(decor, AILPLiveWVWebView.class);
        assertNotNull(web);
        assertEquals("http://127.0.0.1:8080/live/layer.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // The first back press is consumed and kills the web view at once. Its removal from the
        // decor only shows after another 700 ms idle, and a second back press then returns false.
        assertTrue(layer.onBackPress());
        assertFalse(web.isAlive());
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertNull(find(decor, AILPLiveWVWebView.class));
        assertFalse(layer.onBackPress());
    }
}
