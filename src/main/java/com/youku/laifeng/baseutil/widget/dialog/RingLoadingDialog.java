/*
 * Shows a non-cancelable dialog with a spinning progress bar and a tip, then turns it into a short
 * result message that closes itself. The constructor stores the tip and onCreate builds the views.
 * Any of the four onLoading methods then hides the spinner, sets the result text and schedules
 * dismissDialog after 500 or 1000 ms. dismiss cancels that pending runnable.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.youku.laifeng.baselib.R;

/**
 * 公共的 转圈dialog
 */
public class RingLoadingDialog extends Dialog {
	private static final String TAG = "RingLoadingDialog";

	private ProgressBar mProgressBar;
	private TextView mProgressState;
	private WeakHandler mHandler = new WeakHandler();
	/**
	 * Kept until onCreate can set it on the text view, because the views don't exist yet in the
	 * constructor.
	 */
	private String mLoadingTip;

	public RingLoadingDialog(Context context, String loadingTip) {
		super(context, R.style.RingProgressDialog);
		this.mLoadingTip = loadingTip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Neither outside touches nor the back key close the dialog, so it ends only through
		// dismiss, usually the timed one.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		setContentView(R.layout.lf_dialog_ring_loading);
		mProgressBar = (ProgressBar) findViewById(R.id.ring_loading);
		mProgressState = (TextView) findViewById(R.id.tv_save_state);
		mProgressState.setText(mLoadingTip);
	}

	/**
	 * Needs onCreate to have run first, because mProgressBar and mProgressState are null before
	 * that. The cast needs the text view's parent to be a LinearLayout. Margins become 20dp left
	 * and right and 0 top and bottom, and the dialog closes after 500 ms.
	 */
	public void onLoadingSuc(String loadingText) {
		mProgressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mProgressState.getLayoutParams();
		lp.setMargins(dip2px(getContext(),20),dip2px(getContext(),0),dip2px(getContext(),20),dip2px(getContext(),0));
		mProgressState.setLayoutParams(lp);
		mProgressState.setText(loadingText);
		mHandler.postDelayed(dismissDialog, 500);
	}

	/**
	 * Same steps and 500 ms delay as onLoadingSuc; only the caller's text differs.
	 */
	public void onLoadingFail(String loadingText) {
		mProgressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mProgressState.getLayoutParams();
		lp.setMargins(dip2px(getContext(),20),dip2px(getContext(),0),dip2px(getContext(),20),dip2px(getContext(),0));
		mProgressState.setLayoutParams(lp);
		mProgressState.setText(loadingText);
		mHandler.postDelayed(dismissDialog, 500);
	}

	//设置较慢的显示消失时间
	public void onLoadingSucSlow(String loadingText) {
		mProgressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mProgressState.getLayoutParams();
		lp.setMargins(dip2px(getContext(),20),dip2px(getContext(),0),dip2px(getContext(),20),dip2px(getContext(),0));
		mProgressState.setLayoutParams(lp);
		mProgressState.setText(loadingText);
		mHandler.postDelayed(dismissDialog, 1000);
	}

	/**
	 * Same as onLoadingSucSlow, closing after 1000 ms.
	 */
	public void onLoadingFailSlow(String loadingText) {
		mProgressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mProgressState.getLayoutParams();
		lp.setMargins(dip2px(getContext(),20),dip2px(getContext(),0),dip2px(getContext(),20),dip2px(getContext(),0));
		mProgressState.setLayoutParams(lp);
		mProgressState.setText(loadingText);
		mHandler.postDelayed(dismissDialog, 1000);
	}

	/**
	 * One shared instance, so dismiss can remove whichever result method posted it.
	 */
	private Runnable dismissDialog = new Runnable() {
		@Override
		public void run() {
			RingLoadingDialog.this.dismiss();
		}
	};

	@Override
	public void dismiss() {
		try {
			// Removing it first stops a still-pending timed close from running after a manual
			// close. Exceptions from the superclass dismiss are printed and swallowed.
			mHandler.removeCallbacks(dismissDialog);
			super.dismiss();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 7dp gives 10.5 +
	 * 0.5 = 11.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
