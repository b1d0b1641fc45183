/*
 * Hosts four tab fragments in a MainTabViewPager tied to a MainTabBar, and selects the tab named
 * by the launching intent. The "tabIndex" int extra is read on creation and again on each new
 * intent, with the home tab as the default. initMainTab must run before parseSchemeParams, because
 * showFragment needs mTabBar to be set.
 */
package com.youku.youkulive.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.youku.youkulive.R;
import com.youku.youkulive.launcher.maintab.MainTab;
import com.youku.youkulive.launcher.maintab.MainTabBar;
import com.youku.youkulive.launcher.maintab.MainTabFragmentAdapter;
import com.youku.youkulive.launcher.maintab.MainTabViewPager;
import com.youku.youkulive.test.fragment.DiscoverPageFragment;
import com.youku.youkulive.test.fragment.HomePageFragment;
import com.youku.youkulive.test.fragment.MinePageFragment;
import com.youku.youkulive.test.fragment.NewsPageFragment;

import java.util.ArrayList;

/** 
  * HomeEntryActivity
  */ 
public class HomeEntryActivity extends AppCompatActivity implements MainTabViewPager.OnFragmentSelectedListener{


    /**
     * These values equal positions in mFragmentList: home is added first (0) and mine fourth (3).
     */
    private final static int INDEX_HOME_PAGE = 0;
    private final static int INDEX_MINE_PAGE = 3;
    private MainTabViewPager mViewPager;
    private MainTabBar mTabBar;
    private ArrayList<Fragment> mFragmentList;
    private MainTabFragmentAdapter mAdapter;
    private Fragment mHomeFragment;
    private Fragment mNewsPageFragment;
    private Fragment mDiscoverPageFragment;
    private Fragment mMinePageFragment;
    /**
     * Bound to the looper of the thread that creates the activity and passed to the view pager;
     * its switch has only a default branch, so each message is simply dispatched by super.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ykl_activity_main);
        initMainTab();
        parseSchemeParams();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so parseSchemeParams reads the new intent's tabIndex instead
        // of the one from the earlier launch.
        setIntent(intent);
        parseSchemeParams();
    }

    /**
     * 1. url 携带tabIndex, 默认tab 为首页 Tab
     */
    private void parseSchemeParams() {
        int defalutTabIndex = INDEX_HOME_PAGE;
        // A missing extra gives 0, the home tab; the value is not range-checked here and goes
        // unchanged to the tab bar.
        int tabIndex = getIntent().getIntExtra("tabIndex", defalutTabIndex);
        showFragment(tabIndex);
    }

    private void showFragment(int tabIndex) {
        mTabBar.setCurrSelectedIndex(tabIndex);
    }

    /**
     * 1. 设置tab 的FragmentAdapter
     * 2. 设置tab 的per-Fragment 属性
     */
    private void initMainTab() {
        mViewPager = (MainTabViewPager) findViewById(R.id.id_pager);
        mTabBar = (MainTabBar) findViewById(R.id.id_indicator);
        mFragmentList = new ArrayList<>();
        //首页 tab Fragment
        mFragmentList.add(mHomeFragment = new HomePageFragment());
        //消息 tab Fragment
        mFragmentList.add(mNewsPageFragment = new NewsPageFragment());
        //发现 tab Fragment
        mFragmentList.add(mDiscoverPageFragment = new DiscoverPageFragment());
        //我的 tab Fragment
        mFragmentList.add(mMinePageFragment = new MinePageFragment());
        mAdapter = new MainTabFragmentAdapter(getSupportFragmentManager(),mFragmentList);
        mViewPager.setOnFragmentSelectedListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setHandler(handler);
        mTabBar.setTab(new MainTab(mViewPager));
    }

    /**
     * Selection callback registered on the view pager in initMainTab; it takes no action.
     */
    @Override
    public void onFramentSelected(Fragment fragment) {}

}
