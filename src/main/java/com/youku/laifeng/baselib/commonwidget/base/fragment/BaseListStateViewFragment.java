/*
 * List fragment that switches among a loading overlay, an empty-or-failure overlay and a
 * SmartRefreshLayout holding the list, recording which one is shown in mViewState. onCreateView
 * inflates the root layout once and reuses it; afterCreate then looks up the list widgets and
 * rebuilds the two overlays inside the FrameLayout, starting in the loading state. Subclasses
 * report a request outcome by calling showListContentView or showEmptyView. Pull-to-refresh
 * reaches them through onRefreshing once content has been shown. The fragment registers on the
 * default EventBus in onCreate and unregisters in onDestroy, both skipped when LFBaseWidget.isSdk
 * is set.
 */
package com.youku.laifeng.baselib.commonwidget.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youku.laifeng.baselib.R;
import com.youku.garbeto.baselib.event.ugc.UGCEvent;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.baselib.service.diff.IBaseListStateViewFragment;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;

import de.greenrobot.event.EventBus;

/**
 * 用于 activity 的 fragment 的属性基类.
 */
public class BaseListStateViewFragment extends Fragment implements OnRefreshLoadMoreListener, GetTitleInterface {
  /**
   * 网络请求的状态.
   */
  protected static final int VIEW_STATE_NETWORK_FAILED = 1;
  /**
   * 网络请求的状态.
   */
  protected static final int VIEW_STATE_CONTENT_VIEW = 2;
  /**
   * 网络请求的状态.
   */
  protected static final int VIEW_STATE_EMPTY = 3;
  /**
   * 网络请求的状态, 初始状态.
   */
  protected static final int VIEW_STATE_LOADING = 4;
  /**
   * Null if the layout from getLayoutResId has no view with this id.
   */
  protected ListView mListView;
  protected SmartRefreshLayout mSmartRefreshLayout;
  protected ClassicsHeader mClassicsHeader;
  protected ClassicsFooter mClassicsFooter;
  /**
   * 页面的整体状态, 由请求网络后的状态来设置.
   */
  protected int mViewState;
  protected LayoutInflater mInflater;
  /**
   * Kept after the view is destroyed, so a recreated view reuses the same inflated tree.
   */
  private View mRootView;
  private FrameLayout mStateParentView;
  private View mLoadingView;
  private View mEmptyView;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    afterCreate(view, savedInstanceState);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    if (getView() != null) {
      // Ties view visibility to menu visibility: a hidden fragment's root is set GONE.
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    registerEventBus();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mInflater = inflater;
    if (mRootView == null) {
      // Only the first onCreateView inflates. The null parent means the inflater does not apply
      // layout params from the layout's root element.
      mRootView = inflater.inflate(getLayoutResId(), null);
    }
    return mRootView;
  }

  protected void afterCreate(View view, Bundle savedInstanceState) {
    initTitleBar(view);
    mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.listviewPullRefreshCommon);
    if (mSmartRefreshLayout != null) {
      // Starts with refresh on and load-more off; the refresh listener is only attached later, in
      // configWhenListContentViewShow.
      mSmartRefreshLayout.setEnableLoadMore(false);
      mSmartRefreshLayout.setEnableRefresh(true);
    }
    mClassicsHeader = (ClassicsHeader) view.findViewById(R.id.listviewPullRefreshClassicsHeader);
    mClassicsFooter = (ClassicsFooter) view.findViewById(R.id.listviewPullRefreshClassicsFooter);
    mListView = (ListView) view.findViewById(R.id.lf_base_listview);
    mStateParentView = (FrameLayout) view.findViewById(R.id.frameLayoutBaseListRootView);
    if (mStateParentView != null) {
      // The root view is reused, so overlays from an earlier afterCreate are removed before new
      // ones are added; otherwise each recreation would stack another pair.
      if (mLoadingView != null) {
        mStateParentView.removeView(mLoadingView);
      }
      if (mEmptyView != null) {
        mStateParentView.removeView(mEmptyView);
      }
      mLoadingView = loadingView();
      mEmptyView = emptyView();
      mStateParentView.addView(mLoadingView);
      mStateParentView.addView(mEmptyView);
      // Each view creation starts in the loading state.
      showLoadingView();
    }
  }

  protected ListView getListView() {
    return mListView;
  }

  protected void initTitleBar(View rootView) {
  }

  protected void showLoadingView() {
    mViewState = VIEW_STATE_LOADING;
    UIUtil.setGone(false, mLoadingView);
    UIUtil.setGone(true, mSmartRefreshLayout);
    UIUtil.setGone(true, mEmptyView);
  }

  /**
   * 网络请求后, 设置为空数据页面, 网络请求失败的状态也由此显示.
   *
   * @param isRequestFailed 当前的空数据状态是由网络失败造成的还是说真实的空数据.
   */
  protected void showEmptyView(boolean isRequestFailed) {
    // If the layout has no refresh layout, nothing changes here, including mViewState.
    if (mSmartRefreshLayout != null) {
      mSmartRefreshLayout.finishRefresh();
      // Refresh stays disabled until showListContentView re-enables it through
      // configWhenListContentViewShow.
      mSmartRefreshLayout.setEnableRefresh(false);
      // Example: a failed request passes true and records 1 (NETWORK_FAILED); real empty data
      // passes false and records 3 (EMPTY).
      mViewState = isRequestFailed ? VIEW_STATE_NETWORK_FAILED : VIEW_STATE_EMPTY;
      configEmptyView(mEmptyView, isRequestFailed);
      UIUtil.setGone(true, mLoadingView);
      UIUtil.setGone(true, mSmartRefreshLayout);
      UIUtil.setGone(false, mEmptyView);
    }
  }

  protected void configWhenListContentViewShow(SmartRefreshLayout smartRefreshLayout) {
    smartRefreshLayout.setEnableAutoLoadMore(true);
    smartRefreshLayout.setEnableRefresh(true);
    // Overrides should call super or set the listener themselves, otherwise onRefreshing is never
    // reached.
    smartRefreshLayout.setOnRefreshListener(this);
  }

  /**
   * 配置空数据视图.
   *
   * @param emptyView           空数据视图.
   * @param isInitNetWorkFailed 是否网络请求失败造成的空数据状态.
   */
  protected void configEmptyView(View emptyView, boolean isInitNetWorkFailed) {
  }

  /**
   * 网络请求成功后, 设置为正确的, 可以下拉刷新的页面状态.
   *
   * <p>网络请求失败的状态参考 {@link #showEmptyView(boolean)}.
   */
  protected void showListContentView() {
    mViewState = VIEW_STATE_CONTENT_VIEW;
    UIUtil.setGone(true, mLoadingView);
    UIUtil.setGone(false, mSmartRefreshLayout);
    UIUtil.setGone(true, mEmptyView);
    if (mSmartRefreshLayout != null) {
      configWhenListContentViewShow(mSmartRefreshLayout);
      // Ends any refresh animation in progress, since content produced by a pull-to-refresh also
      // arrives here.
      mSmartRefreshLayout.finishRefresh();
      MyLog.d("zc", "onRefreshComplete time =  " + System.currentTimeMillis());
    }
  }

  /**
   * 得到空视图内容.
   *
   * @return 空页内容布局视图.
   */
  protected View emptyView() {
    View emptyView = LayoutInflater.from(getActivity()).inflate(emptyViewLayoutId(), null);
    // The click effect is added only if the empty layout includes this button.
    final View bt = emptyView.findViewById(R.id.buttonLoadEmpty);
    if (bt != null) {
      UIUtil.addClickEffect(bt);
    }
    return emptyView;
  }

  protected View loadingView() {
    return LayoutInflater.from(getActivity()).inflate(R.layout.lf_fragment_listview_loading, null);
  }

  protected int emptyViewLayoutId() {
    return R.layout.lf_common_empty;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    unregisterEventBus();
    super.onDestroy();
  }

  protected int getLayoutResId() {
    return R.layout.lf_fragment_base_listview;
  }

  public void goLookLive(Context context) {
    EventBus.getDefault().post(new UGCEvent.HomeActivtyTabChangeEvent());
    // After the tab-change event is posted, the click is reported through the
    // IBaseListStateViewFragment service.
    LaifengService.getService(IBaseListStateViewFragment.class).onEvent_V30_ATTENTION_EMPTY_CLICK_TO_WATCH_LIVE(context);
  }

  public String getStringForMe(int id) {
    // Returns an empty string when detached, unlike BaseFragment, which falls back to the
    // application context.
    return (getActivity() == null ? "" : getActivity().getString(id));
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Forwards each pull-to-refresh to onRefreshing, which does nothing by default.
    onRefreshing();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

  }

  protected void onRefreshing() {

  }

  @Override
  public String getTitle() {
    return "no title";
  }

  /**
   * 注册EventBus.
   */
  private void registerEventBus() {
    if (!LFBaseWidget.isSdk) {
      // The isRegistered check avoids registering the same fragment twice.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    }
  }

  /**
   * 注销EventBus.
   */
  private void unregisterEventBus() {
    if (!LFBaseWidget.isSdk) {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    }
  }
}
