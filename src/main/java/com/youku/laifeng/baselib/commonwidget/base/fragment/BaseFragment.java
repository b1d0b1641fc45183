/*
 * Base fragment that tracks a loading state and shows the matching loading, retry, empty or
 * content view through a LoadingRetryHelper built over the root view in onViewCreated. show()
 * replays the recorded state, or starts the first data request when no state is set. If the view
 * does not exist yet, a background thread blocks on a fair lock's condition while the main-thread
 * MessageSender polls every 500 ms. Once the view exists, a second thread signals the condition
 * and the waiting thread calls requestData. onStop quits those threads and, when the wait was
 * still pending, arranges for onResume to call show() again.
 */
package com.youku.laifeng.baselib.commonwidget.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.youku.laifeng.baselib.commonwidget.base.controller.LoadingRetryHandler;
import com.youku.laifeng.baselib.commonwidget.base.controller.LoadingRetryHelper;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.UIUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用于 activity 的 fragment 的属性基类
 */
public abstract class BaseFragment extends Fragment implements LoadingRetryHandler {
  /**
   * These values are only compared in show(); any other value makes show() do nothing.
   */
  public static final int LOADING_STATE_UNSET = 17;
  public static final int LOADING_STATE_SUCCESS = 18;
  public static final int LOADING_STATE_ERROR = 19;
  public static final int LOADING_STATE_EMPTY = 20;
  public static final int LOADING_STATE_LOADING = 21;

  /**
   * UNSET makes the next show() start a request; any other value makes show() redisplay that
   * state.
   */
  private int mLoadingState = LOADING_STATE_UNSET;
  /**
   * Null until onViewCreated, so every show*View call does nothing before then. The get*View
   * methods dereference it directly and need onViewCreated to have run.
   */
  private LoadingRetryHelper mHelper;
  private HandlerThread mNotifyThread;
  private HandlerThread mWaitThread;
  /**
   * Atomic because onViewCreated writes it while the polling task and show() read it.
   */
  private AtomicBoolean isViewCreated = new AtomicBoolean(false);
  /**
   * Set by onStop when a pending wait was torn down, so the next onResume restarts show().
   */
  private boolean mResumeWait = false;

  /**
   * Fair lock shared by the wait and notify tasks; its condition is the only link between the two
   * threads.
   */
  private ReentrantLock mLock = new ReentrantLock(true);
  private Condition mCondition = mLock.newCondition();

  private Runnable mWaitTask = new Runnable() {
    @Override
    public void run() {
      try {
        mLock.lock();
        // Blocks this HandlerThread until mNotifyTask signals, then requestData runs on this
        // background thread. An interrupt from onStop ends the wait through InterruptedException
        // and skips requestData.
        mCondition.await();
        requestData();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } finally {
        mLock.unlock();
      }
    }
  };

  private Runnable mNotifyTask = new Runnable() {
    @Override
    public void run() {
      try {
        mLock.lock();
        // The signal is sent while holding the same lock the waiter used.
        mCondition.signal();
      } finally {
        mLock.unlock();
      }
    }
  };

  public Runnable mCheckViewCreatedTask = new Runnable() {
    @Override
    public void run() {
      if (isViewCreated.get()) {
        notifyRequestData();
      } else {
        // Re-posts itself every 500 ms until the view exists; onStop removes it.
        MessageSender.getInstance().postDelayed(this, 500);
      }
    }
  };

  private void waitUtilOnViewCreated() {
    mWaitThread = new HandlerThread("BaseFragment-Wait-Thread");
    mWaitThread.start();
    Handler handler = new Handler(mWaitThread.getLooper());
    handler.post(mWaitTask);
    MessageSender.getInstance().postDelayed(mCheckViewCreatedTask, 500);
  }

  private void notifyRequestData() {
    mNotifyThread = new HandlerThread("BaseFragment-Notify-Thread");
    mNotifyThread.start();
    Handler handler = new Handler(mNotifyThread.getLooper());
    handler.post(mNotifyTask);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    // Ties view visibility to menu visibility: a hidden fragment's root is set GONE.
    if (getView() != null) {
      getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs before the helper is generated, so subclasses can adjust the view the helper will wrap.
    configContentView(view);
    mHelper = LoadingRetryHelper.generate(view, new LoadingRetryHelper.OnLoadingAndRetryListener(this));
    // Set before afterCreate, so a show() called from afterCreate takes the direct requestData
    // path.
    isViewCreated.compareAndSet(false, true);
    if (delayLoadSupport()) {
      // With delayed loading on, afterCreate is posted to the view and runs after
      // delayTimeForLoadSupport milliseconds.
      if (delayTimeForLoadSupport() > 0) {
        view.postDelayed(new Runnable() {
          @Override
          public void run() {
            afterCreate(savedInstanceState, view);
          }
        }, delayTimeForLoadSupport());
      }
    } else {
      afterCreate(savedInstanceState, view);
    }
  }

  protected void configContentView(View view) {
  }

  protected void afterCreate(Bundle savedInstanceState, View rootView) {
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only true after onStop interrupted a pending wait; show() then sees UNSET and starts over.
    if (mResumeWait) {
      mResumeWait = false;
      show();
    }
  }

  @Override
  public View emptyLayoutView() {
    return null;
  }

  @Override
  public int emptyLayoutViewId() {
    return 0;
  }

  @Override
  public int loadingLayoutViewId() {
    return 0;
  }

  @Override
  public View loadingLayoutView() {
    return null;
  }

  @Override
  public View retryLayoutView() {
    return null;
  }

  @Override
  public int retryLayoutViewId() {
    return 0;
  }

  @Override
  public void handleRetryEvent(View retryView) {

  }

  @Override
  public void handleLoadingEvent(View loadingView) {

  }

  @Override
  public void handleEmptyEvent(View emptyView) {

  }

  @MainThread
  @Override
  public void showLoadingView() {
    if (mHelper != null) {
      // When requested, the content stays visible under the loading view instead of being replaced
      // by it.
      if (showContentWhenLoading()) {
        mHelper.showContentViewWhenLoading();
      }
      mHelper.showLoading();
      // The state is recorded only when the helper exists, so a show() before onViewCreated leaves
      // it UNSET.
      setLoadingState(LOADING_STATE_LOADING);
    }
  }

  @MainThread
  @Override
  public void showRetryView() {
    if (mHelper != null) {
      mHelper.showRetry();
      setLoadingState(LOADING_STATE_ERROR);
    }
  }

  @MainThread
  @Override
  public void showEmptyView() {
    if (mHelper != null) {
      mHelper.showEmpty();
      setLoadingState(LOADING_STATE_EMPTY);
    }
  }

  @MainThread
  @Override
  public void showContentView() {
    if (mHelper != null) {
      mHelper.showContent();
      setLoadingState(LOADING_STATE_SUCCESS);
    }
  }

  @Override
  public int contentViewLayoutId() {
    return 0;
  }

  public String getTitle() {
    return "No Title";
  }

  public String getStringForMe(int id) {
    // Falls back to the application context when detached; BaseListStateViewFragment's version
    // returns an empty string instead.
    return (getActivity() == null ? LFBaseWidget.getApplicationContext().getString(id) : getActivity().getString(id));
  }

  public void setLoadingState(int state) {
    mLoadingState = state;
  }

  public void resetLoadingState() {
    mLoadingState = LOADING_STATE_UNSET;
  }

  public void show() {
    // Example: after a load ended in the empty view, the state is EMPTY (20), so show() redisplays
    // it without another request.
    switch (mLoadingState) {
      case LOADING_STATE_UNSET:
        if (isViewCreated.get()) {
          requestData();
        } else {
          // There is no view yet, so the request is deferred until after onViewCreated through the
          // wait and notify threads.
          waitUtilOnViewCreated();
        }
        break;
      case LOADING_STATE_SUCCESS:
        showContentView();
        break;
      case LOADING_STATE_ERROR:
        showRetryView();
        break;
      case LOADING_STATE_EMPTY:
        showEmptyView();
        break;
      case LOADING_STATE_LOADING:
        showLoadingView();
        break;
    }
  }

  public void requestData() {
    // May be called from the wait thread. View work is moved to the main thread, while
    // handleFirstLoadRequest runs on the calling thread.
    if (UIUtil.isRunInMainThread()) {
      showLoadingView();
    } else {
      UIUtil.getHandler().post(new Runnable() {
        @Override
        public void run() {
          showLoadingView();
        }
      });
    }
    handleFirstLoadRequest();
  }

  protected void handleFirstLoadRequest() {
  }

  @Override
  public View getLoadingView() {
    return mHelper.getLoadingView();
  }

  @Override
  public View getRetryView() {
    return mHelper.getRetryView();
  }

  @Override
  public View getEmptyView() {
    return mHelper.getEmptyView();
  }

  public boolean isFirstLoad() {
    return isFirstLoad;
  }

  public void setIsFirstLoad(boolean isFirstLoad) {
    this.isFirstLoad = isFirstLoad;
  }

  private boolean isFirstLoad = false;

  protected String tag() {
    return getClass().getSimpleName();
  }

  protected boolean showContentWhenLoading() {
    return false;
  }

  private boolean supportAnimation() {
    // -1 means no custom animation. Enter and exit each load their own id only when that id is
    // set, so one may stay -1.
    return enterAnimationId() != -1 || exitAnimationId() != -1;
  }

  @Override
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    Animation animation = null;
    if (supportAnimation()) {
      // Only the matching id is used: if only an exit id is set, entering returns null rather than
      // the default animation from super.
      if (enter && enterAnimationId() != -1) {
        animation = AnimationUtils.loadAnimation(getActivity(), enterAnimationId());
      } else if (!enter && exitAnimationId() != -1) {
        animation = AnimationUtils.loadAnimation(getActivity(), exitAnimationId());
      }
      if (animation != null) {
        animation.setInterpolator(interpolator());
      }
    } else {
      animation = super.onCreateAnimation(transit, enter, nextAnim);
    }
    return animation;
  }

  protected int enterAnimationId() {
    return -1;
  }

  protected int exitAnimationId() {
    return -1;
  }

  protected Interpolator interpolator() {
    return null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    try {
      // Reflectively sets the support Fragment's private mChildFragmentManager to null after
      // detach. If the field is absent, detach throws a RuntimeException.
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mNotifyThread != null) {
      mNotifyThread.quit();
    }
    if (mWaitThread != null) {
      mWaitThread.quit();
      // If the notify thread never started, the waiter is still blocked, so it is interrupted and
      // the restart is left to onResume.
      if (mNotifyThread == null) {
        mWaitThread.interrupt();
        mWaitThread = null;
        mResumeWait = true;
      }
    }
    // Stops the 500 ms polling so it does not keep running after the fragment stops.
    MessageSender.getInstance().removeCallBack(mCheckViewCreatedTask);
  }

  protected boolean delayLoadSupport() {
    return false;
  }

  protected long delayTimeForLoadSupport() {
    return -1;
  }
}
