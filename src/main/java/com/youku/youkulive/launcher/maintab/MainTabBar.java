/*
 * Bottom tab bar that inflates one clickable view per MainTab.TabParam and keeps the highlighted
 * tab in mCurrSelectedViewHolder. A click first notifies OnTabClickedListeners with the new and
 * old index, then asks MainTab to switch the pager. MainTab then calls
 * SetItemCallBack.setItemSuccess, which swaps the icons and informs the reselected listener.
 * Clicking the tab that is already selected calls MainTab.onAgainChanged instead. setTab must run
 * before any selection, since without a MainTab selection requests do nothing.
 */
package com.youku.youkulive.launcher.maintab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.youkulive.R;
import com.youku.youkulive.uikit.RedpointView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MainTabBar extends FrameLayout implements View.OnClickListener {
	private static final CharSequence EMPTY_TITLE = "";
	private LinearLayout mLayout;
	private final Set<OnTabClickedListener> mTabClickedListeners = new HashSet<OnTabClickedListener>();
	/**
	 * Changes only inside setCurrentItem, and only to a tab that has a selected icon; stays null
	 * until the first successful switch.
	 */
	private ViewHolder mCurrSelectedViewHolder;
	private MainTab mMainTab;
	private SetItemCallBack setItemCallBack=new SetItemCallBack();
	private OnTabReselectedListener mTabReselectedListener;

	/**
	 * Attached to each tab view as its tag; index is the tab's position in MainTab's list.
	 */
	private static class ViewHolder {
		public MainTab.TabParam pageParam;
		public ImageView tabIcon;
		public TextView tabTitle;
		public int index;
		public RedpointView redpointView;
	}


	public MainTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MainTabBar(Context context) {
		this(context, null);

	}

	private void initView(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.ykl_main_indicator, this, true);
		final View layout = this.findViewById(R.id.indicator_itmes);
		mLayout = (LinearLayout) layout;
	}

	public MainTab getMainTab() {
		return mMainTab;
	}

	public void onClick(View v) {
		final Object object = v.getTag();
		if (object != null) {
			if (object instanceof ViewHolder) {
				final ViewHolder vh = (ViewHolder) object;
				if (vh.pageParam != null) {
					// Listeners are notified before the switch, so they still see the old
					// selection as currentIndex.
					notifyTabClicked(vh.index);
					setCurrSelectedIndex(vh.index);
				}
			}
		}
	}

	private void setCurrSelectedIndex(ViewHolder vh) {
		if (vh != null) {
			if (mMainTab != null) {
				mMainTab.setCurrentViewPage(vh.index, setItemCallBack);
			}
		}
	}

	public void setCurrSelectedIndex(final int index) {
		// A repeated selection of the current tab does not switch pages.
		if (mCurrSelectedViewHolder != null && mCurrSelectedViewHolder.index == index) {
			if (mMainTab != null) {
				mMainTab.onAgainChanged();
			}
			return;
		}
		// Null for an index with no tab view, in which case nothing changes.
		final ViewHolder vh = getTabViewHolder(index);
		setCurrSelectedIndex(vh);
	}

	public void setOnTabReselectedListener(OnTabReselectedListener onTabReselectedListener) {
		this.mTabReselectedListener = onTabReselectedListener;
	}

	public void addTabClickedListener(OnTabClickedListener listener) {
		mTabClickedListeners.add(listener);
	}

	public void removeTabClickedListener(OnTabClickedListener listener) {
		mTabClickedListeners.remove(listener);
	}

	/**
	 * Nothing is sent before a first tab has been selected, because there is no current index to
	 * report. The listeners sit in a HashSet, so they run in no defined order and a listener added
	 * twice runs once.
	 */
	private void notifyTabClicked(final int toBeClickIndex) {
		if (mCurrSelectedViewHolder != null) {
			final Iterator<OnTabClickedListener> it = mTabClickedListeners.iterator();
			while (it.hasNext()) {
				final OnTabClickedListener listener = it.next();
				listener.OnTabClicked(toBeClickIndex,mCurrSelectedViewHolder.index);
			}
		}
	}

	public void setTab(MainTab mMainTab) {
		if (mMainTab != null) {
			if (mMainTab.getTabParams() != null && mMainTab.getTabParams().size() > 0) {
				this.mMainTab = mMainTab;
				// Replaces the previous tabs; a null or empty MainTab leaves the bar unchanged.
				mLayout.removeAllViews();
				for (int i = 0; i < this.mMainTab.getTabParams().size(); i++) {
					final MainTab.TabParam param = mMainTab.getTabParams().get(i);
					addTab(i, param);
				}
			}
		}
	}

	private void addTab(final int index, MainTab.TabParam param) {
		int tabViewResId = R.layout.ykl_main_tab_view;
		if (param.tabViewResId > 0) {
			tabViewResId = param.tabViewResId;
		}

		// Inflated without a parent, so the LayoutParams passed to addView below decide its size.
		final View child = LayoutInflater.from(getContext()).inflate(tabViewResId, null);
		child.setFocusable(true);

		final ViewHolder vh = new ViewHolder();
		vh.index = index;
		vh.pageParam = param;
		vh.tabIcon = (ImageView) child.findViewById(R.id.tab_icon);
		vh.tabTitle = (TextView) child.findViewById(R.id.tab_title);
		vh.redpointView = (RedpointView) child.findViewById(R.id.tv_msg_unread);
		if (param.iconResId > 0) {
			vh.tabIcon.setImageResource(param.iconResId);
		}
		if (TextUtils.isEmpty(param.title)) {
			vh.tabTitle.setVisibility(View.GONE);
		} else {
			vh.tabTitle.setVisibility(View.VISIBLE);
			vh.tabTitle.setText(param.title);
		}


		if (param.backgroundColor > 0) {
			child.setBackgroundResource(param.backgroundColor);
		}
		child.setTag(vh);
		child.setOnClickListener(this);
		// Weight 1 on every tab splits the bar width evenly.
		mLayout.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, 1));

	}

	public void reLoad() {
		// Because the index equals the current one, this takes the repeated-selection path and
		// calls onAgainChanged rather than switching pages.
		if (mCurrSelectedViewHolder != null) {
			setCurrSelectedIndex(mCurrSelectedViewHolder.index);
		}
	}

	public View getTabView(int index) {
		try {
			// Returns null for an index at or past the child count.
			if (mLayout.getChildCount() > index) {
				return mLayout.getChildAt(index);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	private ViewHolder getTabViewHolder(int index) {
		try {
			final View view = getTabView(index);
			if (view != null) {
				final Object object = view.getTag();
				if (object != null) {
					if (object instanceof ViewHolder) {
						return (ViewHolder) object;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public interface OnTabReselectedListener {
		public void onTabReselected(int position);
	}
	public interface OnTabClickedListener {
		public void OnTabClicked(int toBeClickIndex,int currentIndex);
	}

	private void setCurrentItem(int position) {
		final int count = mLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = mLayout.getChildAt(i);
			final Object object = view.getTag();
			if (object != null && object instanceof ViewHolder) {
				final ViewHolder vh = (ViewHolder) object;
				if (vh.pageParam == null || vh.tabIcon == null) {
					continue;
				}
				// 当前是否选择
				boolean isSelected = vh.index == position;


				if (isSelected) {
					// If the selected tab has no selected icon, its icon is left as is and
					// mCurrSelectedViewHolder keeps the previous tab.
					if (vh.pageParam.iconSelectedResId > 0) {
						mCurrSelectedViewHolder = vh;
						vh.tabIcon.setImageResource(vh.pageParam.iconSelectedResId);
					}
				} else {
					if (vh.pageParam.iconResId > 0) {
						vh.tabIcon.setImageResource(vh.pageParam.iconResId);
					}
				}
			}
		}
	}

	/**
	 * An inner class, so it can update this bar's icons and read its listener; MainTab receives
	 * the single instance created with the bar.
	 */
	public class SetItemCallBack {
		public  void setItemSuccess(int position) {
			setCurrentItem(position);
			if (mTabReselectedListener != null) {
				mTabReselectedListener.onTabReselected(position);
			}
		}
		/**
		 * Restores the icons to the tab recorded as selected.
		 */
		public  void setItemFailed() {
			if (mCurrSelectedViewHolder != null) {
				setCurrentItem(mCurrSelectedViewHolder.index);
			}
		}

	}

	/**
	 * Positions without a tab or without a red point view are ignored; number is passed straight
	 * to RedpointView.setData.
	 */
	public void visibleNotifyFlag(int position, long number) {
		final ViewHolder vh = getTabViewHolder(position);
		if (vh != null) {
			if (vh.redpointView != null) {
				vh.redpointView.setData(number);
			}
		}
	}
	public void hideNotifyFlag(int position) {
		final ViewHolder vh = getTabViewHolder(position);
		if (vh != null) {
			if (vh.redpointView != null) {
				vh.redpointView.hide();
			}
		}
	}
}
