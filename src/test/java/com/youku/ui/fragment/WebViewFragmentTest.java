/*
 * Hosts WebViewFragment in a FragmentActivity with given arguments and checks its toolbar and
 * WebView. A URL with a title and the action-bar flag must show the toolbar, carrying that title,
 * and load the URL. HTML given under KEY_EXTRA_URL_DATA must be loaded as data, with the toolbar
 * gone. The WebView is found by walking the view tree, and what it loaded is read from its shadow.
 */
package com.youku.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.webviewsdk.R;
import com.youku.ui.activity.actionbar.CustomToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * Adds the fragment with the given arguments and returns it once its view exists and its
     * posted work has run.
     */
    private WebViewFragment open(Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so its view exists before this method returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Drains the main looper so that work the fragment posts, such as the page load, has
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null if there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageLoadsItsUrlUnderItsTitle() {
        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1/help.html");
        args.putString("title", "帮助");
        args.putBoolean("Key_extra_has_actionbar", true);
        WebViewFragment fragment = open(args);

        CustomToolbar toolbar = fragment.getView().findViewById(R.id.custom_toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("帮助", toolbar.getLogoText().toString());
        // The shadow WebView records the last URL passed to loadUrl.
        assertEquals("http://127.0.0.1/help.html", shadowOf(find(fragment.getView())).getLastLoadedUrl());
    }

    @Test
    public void htmlGivenInPlaceOfAUrlIsShownAsDataWithoutToolbar() {
        Bundle args = new Bundle();
        args.putString(WebViewFragment.KEY_EXTRA_URL_DATA, "<p>hi</p>");
        WebViewFragment fragment = open(args);

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.custom_toolbar).getVisibility());
        // The HTML must reach loadData, whose recorded data field holds it unchanged.
        assertEquals("<p>hi</p>", shadowOf(find(fragment.getView())).getLastLoadData().data);
    }
}
