/*
 * Process-wide record of which MainFragment is the current tab, created lazily under a
 * synchronized getInstance. Fragments are compared by simple class name, so two instances of one
 * class count as the same tab. A null fragment is never recorded.
 */
package com.youku.youkulive.launcher.maintab;

public class MainTabBarState {
    private static MainTabBarState mainTabBarState;

    public static synchronized MainTabBarState getInstance() {
        if (mainTabBarState == null) {
            mainTabBarState = new MainTabBarState();
        }
        return mainTabBarState;
    }

    private String currMenuFragment;

    protected final void currMenuFragment(MainFragment mainFragment) {
        if (mainFragment != null) {
            currMenuFragment = mainFragment.getClass().getSimpleName();
        }
    }
    protected final boolean isCurrTabMenuFragment(MainFragment mainFragment) {
        if (mainFragment == null) {
            return false;
        }
        return mainFragment.getClass().getSimpleName().equals(currMenuFragment);
    }

}
