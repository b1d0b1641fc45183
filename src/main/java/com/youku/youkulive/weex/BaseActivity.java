/*
 * Base activity that configures the support action bar's title and home icon. setActionBarIcon
 * records a click listener, and onOptionsItemSelected later routes taps on the home item to that
 * listener. Each setter does nothing to the bar when the theme provides no action bar.
 */
package com.youku.youkulive.weex;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the weex and web screens: the action bar shows a title and a left icon with its own click.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set only by setActionBarIcon and read only by onOptionsItemSelected. It stays null until an
     * icon is set.
     */
    private View.OnClickListener mActionBarIconListener;

    protected void setCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    protected void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setActionBarIcon(int resId, View.OnClickListener listener) {
        // The listener is stored before the null check, so it is kept even when no action bar
        // exists. With no bar, no home item is shown to fire it.
        mActionBarIconListener = listener;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(resId);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is taken only when a listener exists. Otherwise, and for any other item,
        // handling falls to AppCompatActivity.
        if (item.getItemId() == android.R.id.home && mActionBarIconListener != null) {
            // The listener gets the window's decor view as the clicked view, because a menu item
            // has no view of its own.
            mActionBarIconListener.onClick(getWindow().getDecorView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
