/*
 * Base fragment for the main tab pages that turns the Fragment lifecycle and tab switches into
 * onFragmentResume and onFragmentPause hooks. These hooks fire only for the fragment that
 * MainTabBarState records as the current tab, and only after onCreateView has run.
 * MainTabViewPager drives them through tabOnResume and tabOnPause when tabs change. onResume,
 * onPause and onDestroy are final, so subclasses react through the hooks instead.
 */
package com.youku.youkulive.launcher.maintab;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.youkulive.utils.MyLog;

public class MainFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroy; both tab hooks stay silent until it is true.
     */
    private boolean isCreateView = false;
    /**
     * Prevents a second onFragmentResume when both the system onResume and a tab switch call
     * tabOnResume; tabOnPause clears it again.
     */
    private boolean isRunOnResume = false;

    private boolean isDebug = false; //debug

    /**
     * Supplied by MainTabViewPager each time this fragment becomes the shown page.
     */
    private Handler mHandler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onLocationGpsSucceed(Double latitude, Double longitude) {
    }

    public final void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreateView=true;
        if (isDebug) {
            MyLog.d(getClass().getSimpleName(),"----->onCreateView");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    final protected void tabOnResume() {
        if (isCreateView && !isRunOnResume) {
            isRunOnResume = true;
            this.onFragmentResume();
        }
    }
    //	每次切换调用
    public void onFragmentResume() {
        if (isDebug) {
            MyLog.d(getClass().getSimpleName(),"----->onFragmentResume");
        }
    }

    public void onAgainChanged() {
    }
   //    初始化界面调用
    @Override
    final public void onResume() {
        super.onResume();
        // The system also resumes fragments whose tab is hidden, so only the current tab passes
        // its resume on.
        if (MainTabBarState.getInstance().isCurrTabMenuFragment(this)) {
            this.tabOnResume();
        }
    }

    @Override
    final public void onPause() {
        super.onPause();
        this.tabOnPause();
    }

    final protected void tabOnPause() {
        if (MainTabBarState.getInstance().isCurrTabMenuFragment(this)) {
            if (isCreateView) {
                isRunOnResume = false;
                this.onFragmentPause();
            }
        }
    }
    //	每次切换时调用
    public void onFragmentPause() {
        if (isDebug) {
            MyLog.d(getClass().getSimpleName(),"----->onFragmentPause");
        }
    }

    public void onFragmentDestroy() {
        if (isDebug) {
            MyLog.d(getClass().getSimpleName(),"----->onFragmentDestroy");
        }
    }
    //	销毁时调用
    @Override
    final public void onDestroy() {
        super.onDestroy();
        // Reset so that a fresh view must be created on this instance before the tab hooks fire
        // again.
        isRunOnResume = false;
        isCreateView = false;
        this.onFragmentDestroy();
    }



    public void onChangeTabResume() {
    }

    public void onChangeTabPause() {
    }

}
