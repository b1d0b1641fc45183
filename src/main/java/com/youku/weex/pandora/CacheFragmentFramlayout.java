/*
 * Keeps at most one fragment under a string key so that a caller can look it up again by that key.
 * Storing a different fragment removes the one stored before, through a transaction on the new
 * fragment's manager. Lookups with any other key return null, and the view otherwise behaves like
 * a plain frame layout.
 */
package com.youku.weex.pandora;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CacheFragmentFramlayout extends FrameLayout {

    /**
     * The single cached fragment, which is replaced on each put rather than added to.
     */
    Fragment mLastFragment;
    String mLastFragmentKey;

    /**
     * The new fragment must already be attached to a fragment manager, because its
     * getFragmentManager() opens the removal transaction. Putting the same instance again only
     * changes the key. commitAllowingStateLoss lets the removal go through even after state has
     * been saved.
     */
    public void putFragmtment(String key, Fragment fragment) {
        if (mLastFragment != null && mLastFragment != fragment) {
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.remove(mLastFragment).commitAllowingStateLoss();
        }
        mLastFragment = fragment;
        mLastFragmentKey = key;
    }

    public Fragment getFragment(String key) {
        // TextUtils.equals treats two nulls as equal, so a null key matches before anything is
        // stored and returns the still-null fragment.
        if (TextUtils.equals(key, mLastFragmentKey)) {
            return mLastFragment;
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public CacheFragmentFramlayout(@NonNull Context context) {
        super(context);
    }

    public CacheFragmentFramlayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheFragmentFramlayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
