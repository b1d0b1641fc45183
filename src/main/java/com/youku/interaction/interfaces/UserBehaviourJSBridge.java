package com.youku.interaction.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.youku.interaction.views.WebViewWrapper;

import org.json.JSONObject;

/**
 * A page's calls on the screen that shows it: closeActivity closes the screen, setTitleBar sets
 * its title ("title"). Both act on the activity, so the page's web view wrapper is not kept.
 */
public class UserBehaviourJSBridge extends SimpleYoukuJSBridge {
    private final Activity mActivity;

    public UserBehaviourJSBridge(Activity activity, WebViewWrapper wrapper) {
        mActivity = activity;
    }

    @Override
    public String closeActivity(String params) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.finish();
                }
            });
        }
        return super.closeActivity(params);
    }

    @Override
    public String setTitleBar(String params) {
        JSONObject json = generateJsonObject(params);
        final String title = json.optString("title");
        if (mActivity != null && !TextUtils.isEmpty(title)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.setTitle(title);
                }
            });
        }
        return super.setTitleBar(params);
    }
}
