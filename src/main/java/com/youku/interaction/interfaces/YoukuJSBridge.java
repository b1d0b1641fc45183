/*
 * JSPoxy is the single object a web view exposes. Each of its annotated methods wraps its argument
 * in a Call lambda and hands it to dispatch, which runs it on every bridge added through
 * addObjects, in the order they were added.
 */
package com.youku.interaction.interfaces;

import android.webkit.JavascriptInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The calls a web page makes on window.YoukuJSBridge. Each takes the page's argument (JSON text for
 * most) and answers JSON text ("{}" when there is nothing to say).
 */
public interface YoukuJSBridge {

    String loadUrl(String url);

    String showLoginView(String url);

    String showShareView(String url);

    String doPay(String vid);

    String notifyVipChanged(String state);

    String checkAPK(String params);

    String showOrderWithSKU(String params);

    String addCollectionVideo(String params);

    String showUploadVideoPage(String params);

    String showTaoKeOrderWithSKU(String params);

    String addItem2Cart(String params);

    String addTaoKeItem2Cart(String params);

    String getAliCoupon(String params);

    String oneKeyAddCart(String params);

    String closeActivity(String params);

    String setShareInfo(String params);

    String setTitleBar(String params);

    String getGeolocation(String params);

    String startDiagnose(String params);

    /**
     * The object a web view exposes as "YoukuJSBridge": it hands each call of the page to the
     * bridges added to it, in order, and answers the first answer that isn't empty ("{}").
     */
    class JSPoxy implements YoukuJSBridge {
        /**
         * A bridge that returns this or null counts as having nothing to say.
         */
        private static final String EMPTY = "{}";

        /**
         * Copy-on-write, so a page call can loop over the list while addObjects adds to it; each
         * loop sees the list as it was when the loop began.
         */
        private final List<YoukuJSBridge> mBridges = new CopyOnWriteArrayList<>();

        /**
         * One bridge method bound to the page's argument, so dispatch can run the same call on
         * each bridge in turn.
         */
        private interface Call {
            String on(YoukuJSBridge bridge);
        }

        /**
         * contains uses equals, so a bridge already present is skipped and keeps its first place
         * in the order; null entries are dropped.
         */
        public void addObjects(YoukuJSBridge... bridges) {
            if (bridges != null) {
                for (YoukuJSBridge bridge : bridges) {
                    if (bridge != null && !mBridges.contains(bridge)) {
                        mBridges.add(bridge);
                    }
                }
            }
        }

        /**
         * Every bridge gets the call even after one has answered, so later bridges still act. The
         * first answer that is neither null nor "{}" is kept. Example: null, "{}",
         * "{\"error\":1}", "{\"error\":-1}" give "{\"error\":1}".
         */
        private String dispatch(Call call) {
            String answer = EMPTY;
            for (YoukuJSBridge bridge : mBridges) {
                String result = call.on(bridge);
                if (EMPTY.equals(answer) && result != null && !EMPTY.equals(result)) {
                    answer = result;
                }
            }
            return answer;
        }

        @Override
        @JavascriptInterface
        public String loadUrl(final String url) {
            return dispatch(bridge -> bridge.loadUrl(url));
        }

        @Override
        @JavascriptInterface
        public String showLoginView(final String url) {
            return dispatch(bridge -> bridge.showLoginView(url));
        }

        @Override
        @JavascriptInterface
        public String showShareView(final String url) {
            return dispatch(bridge -> bridge.showShareView(url));
        }

        @Override
        @JavascriptInterface
        public String doPay(final String vid) {
            return dispatch(bridge -> bridge.doPay(vid));
        }

        @Override
        @JavascriptInterface
        public String notifyVipChanged(final String state) {
            return dispatch(bridge -> bridge.notifyVipChanged(state));
        }

        @Override
        @JavascriptInterface
        public String checkAPK(final String params) {
            // With a CheckAPPJSBridge added, the page gets its JSON answer unless an earlier
            // bridge already answered with something other than "{}".
            return dispatch(bridge -> bridge.checkAPK(params));
        }

        @Override
        @JavascriptInterface
        public String showOrderWithSKU(final String params) {
            return dispatch(bridge -> bridge.showOrderWithSKU(params));
        }

        @Override
        @JavascriptInterface
        public String addCollectionVideo(final String params) {
            return dispatch(bridge -> bridge.addCollectionVideo(params));
        }

        @Override
        @JavascriptInterface
        public String showUploadVideoPage(final String params) {
            return dispatch(bridge -> bridge.showUploadVideoPage(params));
        }

        @Override
        @JavascriptInterface
        public String showTaoKeOrderWithSKU(final String params) {
            return dispatch(bridge -> bridge.showTaoKeOrderWithSKU(params));
        }

        @Override
        @JavascriptInterface
        public String addItem2Cart(final String params) {
            return dispatch(bridge -> bridge.addItem2Cart(params));
        }

        @Override
        @JavascriptInterface
        public String addTaoKeItem2Cart(final String params) {
            return dispatch(bridge -> bridge.addTaoKeItem2Cart(params));
        }

        @Override
        @JavascriptInterface
        public String getAliCoupon(final String params) {
            return dispatch(bridge -> bridge.getAliCoupon(params));
        }

        @Override
        @JavascriptInterface
        public String oneKeyAddCart(final String params) {
            return dispatch(bridge -> bridge.oneKeyAddCart(params));
        }

        @Override
        @JavascriptInterface
        public String closeActivity(final String params) {
            // UserBehaviourJSBridge finishes its activity on the UI thread here and answers with
            // its superclass's result.
            return dispatch(bridge -> bridge.closeActivity(params));
        }

        @Override
        @JavascriptInterface
        public String setShareInfo(final String params) {
            return dispatch(bridge -> bridge.setShareInfo(params));
        }

        @Override
        @JavascriptInterface
        public String setTitleBar(final String params) {
            return dispatch(bridge -> bridge.setTitleBar(params));
        }

        @Override
        @JavascriptInterface
        public String getGeolocation(final String params) {
            return dispatch(bridge -> bridge.getGeolocation(params));
        }

        @Override
        @JavascriptInterface
        public String startDiagnose(final String params) {
            // A call that no bridge answers reaches the page as "{}".
            return dispatch(bridge -> bridge.startDiagnose(params));
        }
    }
}
