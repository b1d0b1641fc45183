/*
 * Base class for the passport screens. createContentView wraps the inflated content in a
 * FragmentLayout, pads it below the status bar and lays down the themed bottom background. Page
 * appear and disappear are reported to the tracker on resume and pause. If the host activity
 * implements HostListener, the fragment registers itself as a BackListener on attach and
 * unregisters on detach, so the host's back presses reach onBackPressed and then dismiss.
 * showError moves error handling onto the UI thread and hands it to handleError, which subclasses
 * may override.
 */
package com.youku.usercenter.passport.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ThemeUtil;
import com.youku.usercenter.passport.util.ToastUtil2;

public class BaseFragment extends Fragment implements View.OnTouchListener, BackListener {
    private HostListener listener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Back handling is wired only for hosts that implement HostListener; for other hosts the
        // add and remove calls do nothing.
        if (activity instanceof HostListener) {
            this.listener = (HostListener) activity;
            addListener(this);
        }
    }

    /**
     * Set by createContentView. applyBottomBackground searches this layout, so it only works after
     * the layout exists and the content has been added to it.
     */
    protected FragmentLayout layout;

    protected View createContentView(LayoutInflater aInflater, ViewGroup aContainer, int aResource) {
        // Any failure while inflating or setting up is printed and swallowed, so the caller still
        // gets the wrapper, which may be empty.
        layout = new FragmentLayout(getActivity());
        try {
            View v = aInflater.inflate(aResource, aContainer, false);
            layout.addView(v);
            applyTopPadding(v);
            // onTouch returns true, so touches that reach the content's own background are
            // consumed and close any toast that is showing.
            v.setOnTouchListener(this);
            applyBottomBackground();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return layout;
    }

    @TargetApi(23)
    private void applyTopPadding(View v) {
        // From API 23 the top padding grows by the status bar height, for example 16 plus a
        // 72-pixel bar gives 88, and content without a background gets plain white.
        if (Build.VERSION.SDK_INT >= 23) {
            v.setPadding(v.getPaddingLeft(),
                    v.getPaddingTop() + ThemeUtil.getStatusBarHeight(getActivity()),
                    v.getPaddingRight(),
                    v.getPaddingBottom());
            if (v.getBackground() == null) {
                v.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UTTracker.pageAppear(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        UTTracker.pageDisappear(getActivity());
    }

    protected boolean isHostAlive() {
        Activity activity = getActivity();
        boolean alive;
        if (activity == null) {
            alive = false;
        } else if (Build.VERSION.SDK_INT < 17) {
            alive = !activity.isFinishing();
        } else {
            alive = !(activity.isFinishing() || activity.isDestroyed());
        }

        // The fragment must also still be added to its activity.
        return alive && isAdded();
    }

    protected void applyBottomBackground() {
        try {
            View v = layout.findViewById(R.id.passport_bottom_bg);
            if (v != null) {
                PassportTheme theme = PassportManager.getInstance().getConfig().mTheme;
                // When the theme has no bottom background, the placeholder view is hidden.
                if (!theme.withBottomBg()) {
                    v.setVisibility(View.GONE);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), theme.getBottomBg());
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    // The bitmap repeats across only, because the null Y mode leaves it untiled
                    // vertically, and bottom gravity pins it to the view's bottom edge.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, null);
                    drawable.setGravity(Gravity.BOTTOM);
                    // An ImageView takes the drawable as its content; any other view takes it as
                    // its background.
                    if (v instanceof ImageView) {
                        ((ImageView)v).setImageDrawable(drawable);
                    } else {
                        v.setBackgroundDrawable(drawable);
                    }
                }
            }
        } catch (Exception e) {
            // Any error, including a theme lookup failure, is logged and leaves the view as it
            // was.
            PassportLogger.logException(e);
        }
    }

    public void dismiss() {
        popWithAnimation(true);
    }

    /**
     * Removes this fragment in its own transaction and then pops the back stack.
     * commitAllowingStateLoss lets this run after the state is saved, and an IllegalStateException
     * is logged instead of thrown.
     */
    protected void popWithAnimation(boolean withAnim) {
        try {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                // The same slide animators serve enter, exit, pop-enter and pop-exit.
                if (withAnim) {
                    transaction.setCustomAnimations(R.animator.passport_slide_in_right,
                            R.animator.passport_slide_out_right,
                            R.animator.passport_slide_in_right,
                            R.animator.passport_slide_out_right);
                }
                transaction.remove(this);
                transaction.commitAllowingStateLoss();
                manager.popBackStack();
            }
        } catch (IllegalStateException e) {
            PassportLogger.logException(e);
        }
    }

    private void addListener(BackListener aListener) {
        if (this.listener != null) {
            listener.addListener(aListener);
        }
    }

    private void removeListener(BackListener aListener) {
        if (this.listener != null) {
            this.listener.removeListener(aListener);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content hides the current toast and is consumed.
        ToastUtil2.dismiss(getActivity());
        return true;
    }

    @Override
    public void onDetach() {
        // Unregistering before detaching stops the host from routing back presses to a detached
        // fragment.
        removeListener(this);
        super.onDetach();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    public interface HostListener {
        void addListener(BackListener aListener);

        void removeListener(BackListener aListener);
    }


    /**
     * Exposes the horizontal position as a fraction of the screen width through the getXFraction
     * and setXFraction pair, which property animators can drive by name.
     */
    public static class FragmentLayout extends FrameLayout {
        public FragmentLayout(Context context) {
            super(context);
        }

        public FragmentLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public FragmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * -1 marks the width as not yet read; it is cached on first use and never refreshed.
         */
        private int screenWidth = -1;

        public float getXFraction() {
            int width = getScreenWidth();
            // Example: x 540 on a 1080-pixel screen gives 0.5; a zero width returns 0 instead of
            // dividing by zero.
            return width == 0 ? 0 : getX() / width;
        }

        public void setXFraction(float fraction) {
            int width = getScreenWidth();

            // Example: -1 on a 1080-pixel screen sets x to -1080, fully past the left edge; an
            // unknown width puts x at 0.
            this.setX((width > 0) ? (width * fraction) : 0);
        }

        private int getScreenWidth() {
            if (screenWidth < 0) {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
            }
            return screenWidth;
        }

    }

    /**
     * BaseFragment捕获用户操作进行错误展示
     *
     * @param aErrorCode 错误码
     * @param aErrorMessage 错误信息
     */
    public final void showError(final int aErrorCode, final String aErrorMessage) {
        // When the fragment has no activity, the error is dropped without being shown.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleError(aErrorCode, aErrorMessage);
                }
            });
        }
    }
    
    /**
     * By default the error code and message are passed to MiscUtil with the current activity.
     */
    protected void handleError(int aErrorCode, String aErrorMessage) {
        MiscUtil.handleError(getActivity(), aErrorCode, aErrorMessage);
    }

}
