/*
 * Adds to a FragmentActivity a BaseFragment subclass that supplies only an enter animation id,
 * removes it with commitNow, and checks that the removal completes and drops the fragment's view.
 * The page builds a bare FrameLayout, so no layout resource is needed.
 */
package com.youku.laifeng.baselib.commonwidget.base.fragment;

import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        /**
         * Only the enter animation is given; the removal below runs with no exit animation
         * supplied by the page.
         */
        @Override
        protected int enterAnimationId() {
            return android.R.anim.fade_in;
        }
    }

    @Test
    public void aPageWithOnlyAnEnterAnimationIsRemovedWithoutOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs each transaction at once, so the view exists after the add and is gone
        // after the remove, with no looper idling in between.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertNull(page.getView());
    }
}
