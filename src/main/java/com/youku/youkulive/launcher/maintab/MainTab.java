/*
 * Describes the four bottom tabs, each with a title and normal and selected icons, and switches
 * MainTabViewPager on behalf of MainTabBar. setCurrentViewPage reports back through MainTabBar's
 * SetItemCallBack. onAgainChanged passes a repeated click on the current tab to the visible
 * MainFragment.
 */
package com.youku.youkulive.launcher.maintab;

import android.support.v4.app.Fragment;

import com.youku.youkulive.R;

import java.util.ArrayList;
import java.util.List;

public class MainTab {
	private MainTabViewPager mViewPager;
	/**
	 * List order is tab order; MainTabBar uses each list index as both the tab index and the page
	 * index.
	 */
	private final List<TabParam> pageParams = new ArrayList<TabParam>();

	public MainTab(MainTabViewPager mViewPager) {
		this.mViewPager = mViewPager;
		this.pageParams.clear();

		TabParam p1 = new TabParam();
		p1.title = "首页";
		p1.iconResId = R.drawable.navbar_icon_home_normal;
		p1.iconSelectedResId = R.drawable.navbar_icon_home_selected;
		this.pageParams.add(p1);

		TabParam p2 = new TabParam();
		p2.title = "新闻";
		p2.iconResId = R.drawable.navbar_icon_dianliu_normal;
		p2.iconSelectedResId = R.drawable.navbar_icon_dianliu_selected;
		this.pageParams.add(p2);
		TabParam p3 = new TabParam();
		p3.title = "发现";
		p3.iconResId = R.drawable.navbar_icon_discovery_normal;
		p3.iconSelectedResId = R.drawable.navbar_icon_discovery_selected;
		this.pageParams.add(p3);
		TabParam p4 = new TabParam();
		p4.title = "我的";
		p4.iconResId = R.drawable.navbar_icon_subscribe_normal;
		p4.iconSelectedResId = R.drawable.navbar_icon_subscribe_selected;
		this.pageParams.add(p4);

	}
	public List<TabParam> getTabParams() {
		return this.pageParams;
	}

	public void onAgainChanged() {
		if (mViewPager != null) {
			final Fragment item = mViewPager.getCurrentPrimaryItem();
			if (item != null) {
				if (item instanceof MainFragment) {
					((MainFragment) item).onAgainChanged();
				}
			}
		}
	}


	/**
	 * Positions 0 to 3 are taken modulo the page count, and any other position becomes page 0.
	 * With 3 pages, position 3 shows page 0, while setItemSuccess still receives 3. If there is no
	 * pager, no MainTabFragmentAdapter or no pages, nothing happens and the callback is skipped.
	 */
	public void  setCurrentViewPage(int position, MainTabBar.SetItemCallBack setItemCallBack) {
		if (mViewPager !=null) {
			if (mViewPager.getAdapter() != null) {
				if (mViewPager.getAdapter() instanceof MainTabFragmentAdapter) {
					MainTabFragmentAdapter viewPageAdapter = (MainTabFragmentAdapter) mViewPager.getAdapter();
					final int count = viewPageAdapter.getCount();
					if (count > 0) {

						int setItemDestIndex = -1;
						switch (position) {
							case 0:
								setItemDestIndex = 0 % count;
								break;
							case 1:
								setItemDestIndex = 1 % count;
								break;
							case 2:
								setItemDestIndex = 2 % count;
								break;
							case 3:
								setItemDestIndex = 3 % count;
								break;
							default:
								setItemDestIndex = 0 % count;
								break;
						}
						viewPageAdapter.getItem(setItemDestIndex% count);
						// The finally reports success even if setCurrentItem throws; the exception
						// still propagates to the caller.
						try {
							mViewPager.setCurrentItem(setItemDestIndex%count);
						}finally {
							setItemCallBack.setItemSuccess(position);
						}
					}
				}
			}
		}
	}


	public static class TabParam {
		public String title;
		public int iconResId;
		public int iconSelectedResId;
		/**
		 * A color resource id, applied by MainTabBar with setBackgroundResource only when
		 * positive.
		 */
		public int backgroundColor = android.R.color.white;
		/**
		 * Zero keeps MainTabBar's default tab layout.
		 */
		public int tabViewResId;
	}

}
