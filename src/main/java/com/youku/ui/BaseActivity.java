package com.youku.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

/**
 * Base of the app's plain screens: shows the action bar with getCustomTitleName() as its title,
 * or hides it when hasActionBar() says so.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (hasActionBar()) {
                String title = getCustomTitleName();
                if (!TextUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
            } else {
                actionBar.hide();
            }
        }
    }

    public String getCustomTitleName() {
        return null;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected boolean hasActionBar() {
        return true;
    }
}
