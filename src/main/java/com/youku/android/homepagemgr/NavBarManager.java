/*
 * Keeps one bottom navigation bar view and shares it across activities. The first setNavBar call
 * inflates the bar into the activity's content frame and installs its tab-switch callback. Later
 * calls come from main pages and move that same view into the new activity's content frame, using
 * a main-thread post. After either path, switchIcon lines the highlighted tab up with the
 * activity's index. getNavBar returns null until setNavBar has run once.
 */
package com.youku.android.homepagemgr;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.homebottomnav.HomeBottomNav;
import com.youku.homebottomnav.HomeBottomNavImpl;

public class NavBarManager {


    private NavBarManager() {
    }

    private static NavBarManager sInstance;

    private HomeBottomNav mHomeBottomNav;

    public static NavBarManager getsInstance(){
        if(sInstance == null){
            synchronized (NavBarManager.class){
                if(sInstance == null){
                    sInstance = new NavBarManager();
                }
            }
        }

        return sInstance;
    }

    public HomeBottomNav getNavBar(){
        return mHomeBottomNav;
    }

    public void setNavBar(final Activity activity) {
        // The bar is attached into the activity's content frame, the parent of the activity's own
        // layout.
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        if(mHomeBottomNav==null){
            // Inflating with a non-null root attaches the layout to parent, so the bar is then
            // looked up inside parent by id.
            LayoutInflater.from(activity).inflate(R.layout.nav_bar, parent);
            mHomeBottomNav = (HomeBottomNav) parent.findViewById(R.id.home_bottom_nav);
            mHomeBottomNav.onCreate(null,null, new HomeBottomNavImpl() {
                @Override
                public void switchTab(int target, Bundle bundle, String actionType) {
                    // The bar can be moved between activities, so it uses the context of its
                    // current parent, not the one present at creation. The loop unwraps
                    // ContextWrapper layers until it reaches an Activity; if none is found, no
                    // navigation happens.
                    Context context = ((ViewGroup)mHomeBottomNav.getParent()).getContext();
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            MainPageNavUtils.navToMainPage(context,target,bundle,actionType);
                            break;
                        }
                        context = ((ContextWrapper)context).getBaseContext();
                    }
                }
            });
            mHomeBottomNav.onSetNavBar();
        }else {
            // For a non-main page the bar stays where it is, and the icon switch at the end is
            // skipped too.
            if(!MainPageNavUtils.isMainPage(activity)){
                return;
            }
            final ViewGroup oldParent = (ViewGroup) mHomeBottomNav.getParent();
            if(!parent.equals(oldParent)){
                // Any move that is still pending is dropped, so only the latest target activity
                // receives the bar.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // oldParent was captured when the move was scheduled. removeViewInLayout
                        // does not force a layout pass itself, so requestLayout follows it.
                        oldParent.removeViewInLayout(mHomeBottomNav);//移除
                        oldParent.requestLayout();
                        // The bar is inserted at index 1 when the parent has children and at 0
                        // when it is empty. With three children it lands right after the first;
                        // with exactly one it is appended.
                        parent.addView(mHomeBottomNav,parent.getChildCount()>=1?1:0);
                        mHomeBottomNav.onSetNavBar();
                    }
                });
            }
        }
        // This runs at once, even when the move above is still only posted.
        switchIcon(activity);
    }

    public void showNavBar(boolean isShow){
        if(mHomeBottomNav != null){
            // GONE also frees the bar's layout space. Before setNavBar this does nothing.
            mHomeBottomNav.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    /**
     * The tab icon is switched only when the activity's index differs from the bar's current
     * index.
     */
    private void switchIcon(Activity activity){
        int newIndex = MainPageNavUtils.getActivityIndex(activity);
        int oldIndex = mHomeBottomNav.mCurrentIndex;
        if(oldIndex != newIndex){
            mHomeBottomNav.switchTabIcon(newIndex);
        }
    }

    /**
     * The handler is bound to the main looper, so a posted move runs on the UI thread whatever
     * thread called setNavBar.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

}
