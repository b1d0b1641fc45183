/*
 * Checks that MainFragment's resume, pause and reselect callbacks reach only the tab page being
 * shown. Two recording pages are hosted the way the main activity hosts its tabs: the main layout,
 * its pager with MainTabFragmentAdapter, and the tab bar linked through MainTab. Each phase clears
 * the shared EVENTS list and then compares its exact contents.
 */
package com.youku.youkulive.launcher.maintab;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.youku.youkulive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /**
     * Static so that every page instance logs to one place; it outlives a test, so each phase
     * clears it first.
     */
    static final List<String> EVENTS = new ArrayList<>();

    /** A tab page that tells what MainFragment calls on it. */
    public static class PageA extends MainFragment {
        @Override
        public void onFragmentResume() {
            // getSimpleName gives "PageB" for the subclass, so one set of overrides serves both
            // pages.
            EVENTS.add("resume " + getClass().getSimpleName());
        }

        @Override
        public void onFragmentPause() {
            EVENTS.add("pause " + getClass().getSimpleName());
        }

        @Override
        public void onAgainChanged() {
            EVENTS.add("again " + getClass().getSimpleName());
        }
    }

    public static class PageB extends PageA {
    }

    @Test
    public void onlyTheShownTabHearsResumePauseAndReselect() {
        // the pages hosted as HomeEntryActivity hosts its tabs, in its onCreate
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity a = controller.get();
        a.setContentView(R.layout.ykl_activity_main);
        MainTabViewPager pager = a.findViewById(R.id.id_pager);
        MainTabBar bar = a.findViewById(R.id.id_indicator);
        List<Fragment> pages = Arrays.<Fragment>asList(new PageA(), new PageB());
        pager.setAdapter(new MainTabFragmentAdapter(a.getSupportFragmentManager(), pages));
        bar.setTab(new MainTab(pager));
        // Selecting tab 0 before the activity starts means the lifecycle resume reaches PageA
        // only.
        bar.setCurrSelectedIndex(0);
        EVENTS.clear();
        controller.start().postCreate(null).resume().visible();
        assertEquals("[resume PageA]", EVENTS.toString());

        EVENTS.clear();
        // The first click switches tabs (pause PageA, resume PageB); the second lands on the tab
        // already shown and gives only "again PageB".
        bar.getTabView(1).performClick();
        bar.getTabView(1).performClick();
        assertEquals("[pause PageA, resume PageB, again PageB]", EVENTS.toString());

        // the app goes to the background and back: the hidden page stays quiet
        EVENTS.clear();
        // An activity pause and resume reaches only the shown PageB, never the hidden PageA.
        controller.pause().resume();
        assertEquals("[pause PageB, resume PageB]", EVENTS.toString());
    }
}
