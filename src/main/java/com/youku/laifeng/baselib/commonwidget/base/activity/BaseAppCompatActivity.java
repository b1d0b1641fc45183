/*
 * Base AppCompatActivity that, during onCreate, installs a subclass layout when the content frame
 * is still empty and then creates a loading, retry and empty state helper. Subclasses provide
 * content through currentActivityLayoutId or currentActivityLayoutView, can act before content
 * setup in beforeSetContentViewOperation, and switch helper states with the show methods after
 * onCreate. Each show and get method delegates to the LoadingRetryHelper, which exists only when
 * loadingRetrySupport returns true, and otherwise throws IllegalArgumentException. Activity
 * results are passed on to the login service when one is registered.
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

public abstract class BaseAppCompatActivity extends PermissionCompatActivity implements LoadingRetryHandler {

	private LoadingRetryHelper mHelper;

	private boolean keyEventDispatched = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the content frame is inspected, so content set here makes the frame
		// non-empty and the hook-based setup below is skipped.
		beforeSetContentViewOperation();
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
		View contentView = rootView.getChildAt(0);

		boolean isFrameLayout = rootView instanceof FrameLayout;

		// A child already present in android.R.id.content means a layout was installed earlier,
		// and nothing here replaces it.
		if (contentView == null) {
			// The view hook takes priority over the id hook. It may be called several times here,
			// so it should keep returning the same view.
			if (currentActivityLayoutView() == null) {
				if (currentActivityLayoutId() > 0) {
					// With a FrameLayout content root, the layout id goes straight to
					// setContentView.
					if (isFrameLayout) {
						setContentView(currentActivityLayoutId());
					} else {
						View childView = View.inflate(this, currentActivityLayoutId(), null);
						ViewGroup.LayoutParams childViewLayoutParams = childView.getLayoutParams();
						FrameLayout realRootView = new FrameLayout(this);
						realRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						realRootView.addView(childView, childViewLayoutParams);
					}
				} else {
					// Thrown when the view hook returns null and the id is 0 or less, which is the
					// case with both defaults.
					throw new IllegalArgumentException("currentActivityLayoutId() return value must be valid(>0). or currentActivityLayoutView() must be not null.");
				}
			} else {
				if (isFrameLayout) {
					// With a FrameLayout root, the subclass view is set as the content as-is.
					setContentView(currentActivityLayoutView());
				} else {
					View childView = currentActivityLayoutView();
					if (childView != null) {
						ViewGroup.LayoutParams childViewLayoutParams = childView.getLayoutParams();
						FrameLayout realRootView = new FrameLayout(this);
						realRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
						realRootView.addView(childView, childViewLayoutParams);
					}
				}
			}
		}

		// Created after the content step and only when loadingRetrySupport is true; otherwise
		// mHelper remains null for the activity's life.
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
		// After the superclass, each result is also given to the ILogin service if one is
		// registered; with no service this step is skipped.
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
		// -1 is the default; any value of 0 or less counts as no layout in onCreate.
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
		if (loadingRetrySupport()) {
			// Overriding showContentWhenLoading to return true keeps the content visible through
			// the helper's loading-with-content state.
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
        // The cast is unchecked, so asking for the wrong view type surfaces as ClassCastException
        // at the caller's assignment.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Read in onCreate and in every show and get method. Returning false makes all of those throw,
	 * and a value that changes after onCreate can leave mHelper null when it is used.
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
