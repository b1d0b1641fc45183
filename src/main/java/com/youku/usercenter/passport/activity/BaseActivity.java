package com.youku.usercenter.passport.activity;

import android.app.Activity;
import android.os.Bundle;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.fragment.BackListener;
import com.youku.usercenter.passport.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the passport screens: it keeps the stack of passport fragments shown over the screen,
 * hands the back key to the top one, and tells when the screen itself shows again.
 */
public class BaseActivity extends Activity implements BaseFragment.HostListener {

    /** The fragments shown over this screen, the newest last. */
    protected final List<BackListener> backStack = new ArrayList<BackListener>();
    /** The same stack, under the name the register screen reads. */
    protected final List<BackListener> tabMap = backStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = PassportManager.getInstance().getConfig().orientation;
        if (orientation != 0) {
            setRequestedOrientation(orientation);
        }
    }

    protected void initViews() {
    }

    @Override
    public void addListener(BackListener aListener) {
        if (aListener != null && !backStack.contains(aListener)) {
            backStack.add(aListener);
            onFragmentPushed(aListener);
        }
    }

    @Override
    public void removeListener(BackListener aListener) {
        if (backStack.remove(aListener)) {
            onFragmentPopped(aListener);
            if (backStack.isEmpty()) {
                onBackStackEmpty();
                onPageShow();
                onPageShown();
            }
        }
    }

    public void onFragmentPushed(BackListener aListener) {
    }

    public void onFragmentPopped(BackListener aListener) {
    }

    public void onBackStackEmpty() {
    }

    /** The screen shows again after its last fragment left. */
    public void onPageShow() {
    }

    public void onPageShown() {
    }

    public boolean hasFragment() {
        return !backStack.isEmpty();
    }

    @Override
    public void onBackPressed() {
        if (!backStack.isEmpty()) {
            backStack.get(backStack.size() - 1).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
