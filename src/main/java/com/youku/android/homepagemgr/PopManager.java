/*
 * Holds a tab and an activity so the tab's pop can be shown later through ZZUiUtils.showPop, with
 * access to the pop helper stored on that tab.
 */
package com.youku.android.homepagemgr;

import android.app.Activity;

import com.youku.homebottomnav.bubble.PopViewHelper;
import com.youku.homebottomnav.v2.tab.AbsTab;
import com.youku.homebottomnav.v2.utils.ZZUiUtils;

public class PopManager {

    public AbsTab mAbsTab;
    public Activity mActivity;

    public PopManager(AbsTab absTab, Activity activity) {
        mAbsTab = absTab;
        mActivity = activity;
    }

    public void show() {
        ZZUiUtils.showPop(mAbsTab,mActivity);
    }

    public PopViewHelper getPopViewHelper() {
        // This reads the tab's field at call time, so it reflects whatever helper the tab
        // currently holds.
        return mAbsTab.popHelper;
    }
}
