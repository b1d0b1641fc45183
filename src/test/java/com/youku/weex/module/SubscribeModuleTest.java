/*
 * Checks that removing a favourite from a page becomes a local broadcast carrying the user and
 * show ids, and that the page's callback is answered with true. The receiver is registered on the
 * context the profile holder points at, the same context the module is expected to broadcast on.
 * Local broadcasts are posted to the main looper instead of being delivered at send time, so the
 * looper is drained before anything is counted.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.draralor.utils.Profile;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubscribeModuleTest {

    @Test
    public void removingAFavouriteTellsTheAppWhichShowOfWhichUser() throws Exception {
        // The module is registered under its own name constant, which is also the name the page
        // calls it by.
        WXSDKEngine.registerModule(SubscribeModule.MODULE_NAME, SubscribeModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Profile.mContext = activity.getApplicationContext();
        final List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(Profile.mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(SubscribeModule.ACTION_REMOVE_FAVORITE));
        final List<Object> answers = new ArrayList<>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        // Both ids are plain strings, and the asserts expect them back unchanged in the broadcast
        // extras.
        Map<String, String> params = new HashMap<>();
        params.put("uid", "u7");
        params.put("showId", "show9");

        new WXSDKInstance(activity).callModuleMethod(SubscribeModule.MODULE_NAME, "removeFavorite", params, callback);
        ShadowLooper.idleMainLooper();

        assertEquals(1, heard.size());
        assertEquals("u7", heard.get(0).getStringExtra(SubscribeModule.EXTRA_FAVORITE_UID));
        assertEquals("show9", heard.get(0).getStringExtra(SubscribeModule.EXTRA_FAVORITE_SID));
        // The callback gets a bare Boolean, not a map, which is why a plain list collects it here
        // instead of Answers.
        assertEquals(true, answers.get(0));
    }
}
