/*
 * Replays a failed page load on WebViewWrapper's own WebViewClient in the platform's order: page
 * started, error received, then page finished. Afterwards the error view's container must still be
 * visible and the web view must still be gone.
 */
package com.youku.interaction.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewWrapperTest {

    @Test
    public void aPageThatFailsToLoadKeepsTheErrorViewShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewWrapper wrapper = new WebViewWrapper(activity);
        View errorView = new View(activity);
        wrapper.setErrorView(errorView);
        WebView webView = wrapper.getWebView();
        String url = "http://127.0.0.1:1/missing.html";

        // As the platform reports a failed load: the error first, then the page finished.
        wrapper.getWebViewClient().onPageStarted(webView, url, null);
        wrapper.getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", url);
        // onPageFinished arrives after the error, so this step checks that finishing the load does
        // not undo the error state.
        wrapper.getWebViewClient().onPageFinished(webView, url);

        // Visibility is read from the parent that holds the given error view, not from the view
        // itself, because that container is what the wrapper shows.
        assertEquals(View.VISIBLE, ((View) errorView.getParent()).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
    }
}
