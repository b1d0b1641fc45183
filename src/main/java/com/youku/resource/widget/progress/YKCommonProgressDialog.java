/*
 * Shows a centered, dimmed dialog with a title, a download progress bar and a button, and drives
 * the bar from an IYkProgessProvider. The provider-taking constructor calls start right away and
 * hands the provider an inner listener. That listener sets the bar's progress and fills it to 100
 * on completion. It dismisses the dialog on failure, or on completion when auto-dismiss was asked
 * for. The views are looked up in onCreate, so the getters return null until the dialog has been
 * created.
 */
package com.youku.resource.widget.progress;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.TextView;

import com.youku.resource.R;
import com.youku.resource.utils.DimenUtils;
import com.youku.resource.widget.YKButton;

public class YKCommonProgressDialog extends Dialog {
    private boolean mAutoDismiss = false;
    private DownloadProgressBar mProgressBar;
    private TextView mTitle;
    private YKButton mButton;
    private IYkProgessProvider mYkProgressListener;
    /**
     * Because start runs in the constructor, callbacks can arrive before onCreate has found the
     * views; the null checks drop those early updates instead of crashing.
     */
    private IYkProgessProvider.ProgressListener mInnerListener = new IYkProgessProvider.ProgressListener() {
        @Override
        public void onComplete() {
            if (mProgressBar != null) {
                mProgressBar.setProgress(100);
            }
            if (mAutoDismiss) {
                dismiss();
            }
        }

        @Override
        public void updateProgress(int process) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(process);
            }
        }

        @Override
        public void onFailed(String msg) {
            // Failure dismisses no matter what mAutoDismiss says.
            dismiss();
        }
    };

    public YKCommonProgressDialog(@NonNull Context context) {
        super(context);
    }

    public YKCommonProgressDialog(@NonNull Context context, IYkProgessProvider ykProgess, boolean isAutoDismiss) {
        super(context);
        mYkProgressListener = ykProgess;
        mAutoDismiss = isAutoDismiss;
        // This starts the provider before the dialog is shown. The single-argument constructor
        // never sets a provider, so there start does nothing.
        start();
    }

    public static YKCommonProgressDialog create(Context context, boolean isAutoDismsss, IYkProgessProvider ykProgess) {
        return new YKCommonProgressDialog(context, ykProgess, isAutoDismsss);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.yk_CenterDialog);
        window.setDimAmount(0.3f);
        initContentView();

    }

    private void initContentView() {
        setContentView(R.layout.ykdialog_common_progress);
        // Rounded corners rely on outline clipping, which exists from API 21 on. On older
        // versions, or when the root view is missing, the layout's own background and square edges
        // are kept.
        if (getWindow() != null && getWindow().findViewById(R.id.yk_dialog_root) != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window background is made transparent so only the clipped root view's shape
            // shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            final int radius = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.radius_secondary_medium);
            // A radius of zero turns clipping off, since a round rect with radius 0 would clip
            // nothing.
            if (radius > 0) {
                getWindow().findViewById(R.id.yk_dialog_root).setClipToOutline(true);
            } else {
                getWindow().findViewById(R.id.yk_dialog_root).setClipToOutline(false);
            }
            getWindow().findViewById(R.id.yk_dialog_root).setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(21)
                public void getOutline(View view, Outline outline) {
                    // Alpha 0 keeps the outline from casting a shadow while it still serves as the
                    // clip shape.
                    outline.setAlpha(0);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
        mTitle = (TextView) findViewById(R.id.yk_dialog_title);
        mProgressBar = (DownloadProgressBar) findViewById(R.id.downloadProgressBar);
        mButton = (YKButton) findViewById(R.id.yk_dialog_button);
    }

    public void start() {
        if (mYkProgressListener != null) {
            mYkProgressListener.start(mInnerListener);
        }
    }

    public DownloadProgressBar getProgressBar(){
        return mProgressBar;
    }

    public TextView getTitle(){
        return mTitle;
    }

    public YKButton getButton(){
        return mButton;
    }
}
