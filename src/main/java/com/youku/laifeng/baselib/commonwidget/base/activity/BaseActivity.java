/*
 * Base activity that installs its layout and a loading, retry and empty state helper during
 * onCreate. Subclasses supply content through currentActivityLayoutId or
 * currentActivityLayoutView, may prepare the window in beforeSetContentViewOperation, and switch
 * helper states with the show methods once onCreate has run. Every show and get method delegates
 * to the LoadingRetryHelper and throws IllegalArgumentException when loadingRetrySupport returns
 * false; in that case the helper is never created. Activity results are also forwarded to the
 * login service when one is registered.
 */
package com.youku.laifeng.baselib.commonwidget.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.laifeng.baselib.commonwidget.base.controller.LoadingRetryHandler;
import com.youku.laifeng.baselib.commonwidget.base.controller.LoadingRetryHelper;
import com.youku.laifeng.baselib.service.LaifengService;
import com.youku.laifeng.lib.diff.service.common.ILogin;

public abstract class BaseActivity extends PermissionFragmentActivity implements LoadingRetryHandler {

	private LoadingRetryHelper mHelper;

	/**
	 * Only setKeyEventHandled and keyEventHandled touch this flag; nothing else in this class
	 * reads it.
	 */
	private boolean keyEventDispatched = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the content check. A subclass that sets its own content here leaves
		// android.R.id.content with a child, and the layout hooks below are then skipped.
		beforeSetContentViewOperation();

		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
		View contentView = rootView.getChildAt(0);

		boolean isFrameLayout = rootView instanceof FrameLayout;

		// Content is installed only while the content frame is still empty, so a layout set
		// earlier is never replaced.
		if (contentView == null) {
			// currentActivityLayoutView can be called up to three times on this path, so an
			// implementation that builds a new view on each call hands different instances to the
			// null check and to setContentView.
			if (currentActivityLayoutView() == null) {
				if (currentActivityLayoutId() > 0) {
					// A FrameLayout content root takes the layout directly. Any other root gets
					// the inflated view wrapped in a new full-size FrameLayout, which becomes the
					// content.
					if (isFrameLayout) {
						setContentView(currentActivityLayoutId());
					} else {
						// Inflating against rootView without attaching gives the child layout
						// params from its XML root, and those params are reused when adding it to
						// the wrapper.
						View childView = getLayoutInflater().inflate(currentActivityLayoutId(), rootView, false);
						ViewGroup.LayoutParams childViewLayoutParams = childView.getLayoutParams();
						FrameLayout realRootView = new FrameLayout(this);
						realRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						realRootView.addView(childView, childViewLayoutParams);
						setContentView(realRootView);
					}
				} else {
					// Reached when neither hook is overridden, since the defaults return -1 and
					// null.
					throw new IllegalArgumentException("currentActivityLayoutId() return value must be valid(>0). or currentActivityLayoutView() must be not null.");
				}
			} else {
				if (isFrameLayout) {
					setContentView(currentActivityLayoutView());
				} else {
					View childView = currentActivityLayoutView();
					if (childView != null) {
						ViewGroup.LayoutParams childViewLayoutParams = childView.getLayoutParams();
						FrameLayout realRootView = new FrameLayout(this);
						realRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						realRootView.addView(childView, childViewLayoutParams);
						setContentView(realRootView);
					}
				}
			}
		}
		// Runs last, after the content step, and only when loadingRetrySupport is true; otherwise
		// mHelper stays null.
		initLoadingRetryLogic();
	}

	private void initLoadingRetryLogic() {
		if (loadingRetrySupport()) {
			mHelper = LoadingRetryHelper.generate(this, new LoadingRetryHelper.OnLoadingAndRetryListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the ILogin service when one is registered, after the superclass has
		// handled it. A null lookup just skips the forwarding.
		if (LaifengService.getService(ILogin.class) != null) {
			LaifengService.getService(ILogin.class).handleActivityLoginResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 用于获取SetContentView对应的布局文件，必须与currentActivityLayoutView对应，如果返回为-1，则currentActivityLayoutView的实现类必须有值<br/>
	 */
	protected int currentActivityLayoutId() {
		// onCreate treats any value of 0 or less as no layout id.
		return -1;
	}

	/**
	 * 在setContentView之前调用的方法
	 */
	protected void beforeSetContentViewOperation() {
	}

	/**
	 * 用于获取SetContentView对应的View，必须与currentActivityLayoutId对应，如果currentActivityLayoutId<=0，则此方法的实现类必须有返回值<br/>
	 */
	protected View currentActivityLayoutView() {
		return null;
	}

    protected boolean supportButterKnife() {
        return false;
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

	@Override
	public void showLoadingView() {
		// When showContentWhenLoading is overridden to return true, the helper's
		// content-while-loading state is used instead of the plain loading state.
		if (loadingRetrySupport()) {
			if(showContentWhenLoading()){
				mHelper.showContentViewWhenLoading();
			}else {
				mHelper.showLoading();
			}
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	protected boolean showContentWhenLoading() {
		return false;
	}

	@Override
	public void showRetryView() {
		if (loadingRetrySupport()) {
			mHelper.showRetry();
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	@Override
	public void showEmptyView() {
		if (loadingRetrySupport()) {
			mHelper.showEmpty();
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	@Override
	public void showContentView() {
		if (loadingRetrySupport()) {
			mHelper.showContent();
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	@Override
	public int contentViewLayoutId() {
		return 0;
	}

	@SuppressWarnings("unchecked")
    public <T extends View> T findViewQuickly(View parent, int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, not here.
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewQuickly(int id) {
        return (T) findViewById(id);
    }

	@Override
	public View getLoadingView() {
		if (loadingRetrySupport()) {
			return mHelper.getLoadingView();
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	@Override
	public View getRetryView() {
		if (loadingRetrySupport()) {
			return mHelper.getRetryView();
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	@Override
	public View getEmptyView() {
		if (loadingRetrySupport()) {
			return mHelper.getEmptyView();
		} else {
			throw new IllegalArgumentException("This activity do not support loadingRetry.");
		}
	}

	/**
	 * Checked in onCreate and again on each helper call, so an override must return the same value
	 * for the activity's whole life. Turning it true after onCreate would leave mHelper null when
	 * a show method uses it.
	 */
	public boolean loadingRetrySupport() {
		return true;
	}

	public void setKeyEventHandled(boolean handled) {
		keyEventDispatched = handled;
	}

	public boolean keyEventHandled() {
		return keyEventDispatched;
	}
}
