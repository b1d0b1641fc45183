package com.youku.messagecenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.youku.messagecenter.R;
import com.youku.resource.utils.Utils;
import com.youku.resource.widget.YKPageErrorView;

public class CustomPageErrorView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    public static final int TYPE_NONE = 0;
    // 网络错误
    public static final int TYPE_NET_ERROE = 1;
    // 没有搜索结果
    public static final int TYPE_NO_RESULT_ERROE = 2;
    // 没有登录
    public static final int TYPE_NOT_LOGIN_ERROE = 3;
    // 上传失败
    public static final int TYPE_UPLOAD_ERROE = 4;
    // 作品侵权 无版权
    public static final int TYPE_NO_COPY_RIGHT_ERROE = 5;
    /**
     * Read by the image and animation lookups and by the refresh click; TYPE_NONE means no error
     * is shown and makes startAnimate clear instead of play.
     */
    protected int errorType = TYPE_NONE;
    /**
     * Gates playback in startAnimate. The constructor turns it on, the three-argument setErrorText
     * can turn it off, and the value persists across later calls.
     */
    protected boolean animate = false;
    protected ImageView error_image;
    protected TextView error_text;
    protected LottieAnimationView error_lottie;
    protected LottieAnimationView error_bird;
    /**
     * Current item of the nearest ViewPager ancestor, sampled when the animation starts; -1 when
     * there is none.
     */
    private int parentViewPagerCurrent = -1;
    /**
     * Kept in step with attach and detach because startAnimate refuses to play while detached.
     */
    private boolean attachedToWindow = false;
    private YKPageErrorView.OnRefreshClickListener mOnRefreshClickListener;
    private ImageView error_refresh;
    private static final String TAG = "CustomPageErrorView";

    public CustomPageErrorView(Context context) {
        this(context, null);
    }

    public CustomPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.resource_ykpage_errorview, this, true);
        error_image = (ImageView) view.findViewById(R.id.error_image);
        RelativeLayout.LayoutParams params = (LayoutParams) error_image.getLayoutParams();
        // The image and both animations share one box: the width Utils.getWidth returns, minus a
        // resource_size_42 margin on each side, with height at a 291:174 ratio. For a width of
        // 1000 px, integer division gives 1000*174/291 = 597 px.
        int width = Utils.getWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.resource_size_42) * 2;
        int height = width * 174 / 291;
        params.width = width;
        params.height = height;
        error_image.setLayoutParams(params);

        error_text = (TextView) view.findViewById(R.id.error_text);

        error_lottie = (LottieAnimationView) view.findViewById(R.id.error_lottie);
        error_lottie.getLayoutParams().width = width;
        error_lottie.getLayoutParams().height = height;

        error_bird = (LottieAnimationView) view.findViewById(R.id.error_bird);
        error_bird.getLayoutParams().width = width;
        error_bird.getLayoutParams().height = height;

        error_refresh = (ImageView) view.findViewById(R.id.error_refresh);
        error_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the type stored at click time, so the handler can tell which error is
                // being retried; taps do nothing while no listener is set.
                if (mOnRefreshClickListener != null)
                    mOnRefreshClickListener.clickRefresh(errorType);
            }
        });
        animate = true;
    }

    public void setErrorText(SpannableString text, int errorType) {
        // Runs the String overload first with a non-empty placeholder, so the text view is made
        // visible, the type is stored and the image and animation are set up; the styled text then
        // replaces the placeholder.
        setErrorText("不知道说什么好，占个位置吧", errorType);
        if (null != error_text)
            error_text.setText(text);
    }

    /**
     * The type is stored first because the image lookup, startAnimate and the refresh click all
     * read the field.
     */
    public void setErrorText(String text, int errorType) {
        this.errorType = errorType;
        // Null or empty text hides the message line with GONE, so it takes no space.
        if (!TextUtils.isEmpty(text)) {
            error_text.setVisibility(View.VISIBLE);
            error_text.setText(text);
        } else {
            error_text.setVisibility(View.GONE);
        }
        error_image.setImageResource(getResource(errorType));
        startAnimate();
    }

    public int getErrorType() {
        return errorType;
    }

    /**
     * Maps an error type to a drawable. TYPE_NONE and any unknown value fall back to the
     * empty-content image, the same one TYPE_NO_RESULT_ERROE uses.
     */
    private int getResource(int type) {
        int devPresent = R.drawable.lottie_error_empty;
        switch (type) {
            case TYPE_NET_ERROE:           // 网络错误
                devPresent = R.drawable.lottie_error_net;
                break;
            case TYPE_NO_RESULT_ERROE:     // 暂无内容
                devPresent = R.drawable.lottie_error_empty;
                break;
            case TYPE_NOT_LOGIN_ERROE:     // 未登陆
                devPresent = R.drawable.lottie_error_notlogin;
                break;
            case TYPE_NO_COPY_RIGHT_ERROE: // 无版权
                devPresent = R.drawable.lottie_error_nocopyright;
                break;
            case TYPE_UPLOAD_ERROE:        // 上传失败
                devPresent = R.drawable.lottie_error_upload;
                break;
        }
        return devPresent;
    }

    /**
     * Same mapping as getResource, but to a Lottie JSON path from Utils; TYPE_NONE and unknown
     * types get the empty-content animation.
     */
    private String getJsonPath(int type) {
        String jsonPath = Utils.getEmptyMonkeyJsonPath();
        switch (type) {
            case TYPE_NET_ERROE:           // 网络错误
                jsonPath = Utils.getWifiMonkeyJsonPath();
                break;
            case TYPE_NO_RESULT_ERROE:     // 暂无内容
                jsonPath = Utils.getEmptyMonkeyJsonPath();
                break;
            case TYPE_NOT_LOGIN_ERROE:     // 未登陆
                jsonPath = Utils.getLoginMonkeyJsonPath();
                break;
            case TYPE_NO_COPY_RIGHT_ERROE: // 无版权
                jsonPath = Utils.getCopyrightMonkeyJsonPath();
                break;
            case TYPE_UPLOAD_ERROE:        // 上传失败
                jsonPath = Utils.getUploadMonkeyJsonPath();
                break;
        }
        return jsonPath;
    }


    /**
     * Called from setErrorText and from every attach and visibility callback, so it must tolerate
     * repeat calls; the isAnimating checks keep a running animation from being restarted.
     */
    private void startAnimate() {
        Log.d(TAG, "startAnimate: ");
        // If any precondition fails, both animations are torn down, which also covers hideView
        // having reset the type.
        if (!attachedToWindow || errorType == TYPE_NONE || !isVisivle()) {
            Log.d(TAG, "startAnimate: ");
            clearAnimate();
            return;
        }
        if (null != error_lottie) {
            error_lottie.setVisibility(View.VISIBLE);
            String jsonPath = getJsonPath(errorType);
            // The animation source is set on every call, even when animate is false and nothing is
            // played.
            error_lottie.setAnimation(jsonPath);
            if (animate && !error_lottie.isAnimating()) {
                // The ViewPager page index is taken just before playing, and the update listener
                // is added only when a ViewPager ancestor was found.
                parentViewPagerCurrent = tryGetViewPagerCurrent(getParent());
                Log.d(TAG, "startAnimate: " + parentViewPagerCurrent);
                error_lottie.playAnimation();
                if (parentViewPagerCurrent >= 0)
                    error_lottie.addAnimatorUpdateListener(this);
            }
        }
        if (null != error_bird) {
            if (errorType == TYPE_NO_COPY_RIGHT_ERROE) {
                error_bird.setVisibility(View.VISIBLE);
                error_bird.setAnimation(Utils.getBirdJsonPath());
                if (animate && !error_bird.isAnimating()) {
                    error_bird.playAnimation();
                }
            } else {
                error_bird.setVisibility(View.GONE);
                if (error_bird.isAnimating()) {
                    error_bird.cancelAnimation();
                }
                error_bird.setImageResource(0);
            }
        }
    }

    private boolean isVisivle() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Stops playback and blanks both Lottie views with resource 0; animator listeners are removed
     * only from views that were still animating.
     */
    private void clearAnimate() {
        Log.d(TAG, "clearAnimate: ");
        if (null != error_lottie) {
            if (error_lottie.isAnimating()) {
                error_lottie.cancelAnimation();
                error_lottie.removeAllAnimatorListeners();
            }
            error_lottie.setImageResource(0);
        }
        if (null != error_bird) {
            if (error_bird.isAnimating()) {
                error_bird.cancelAnimation();
                error_bird.removeAllAnimatorListeners();
            }
            error_bird.setImageResource(0);
        }
    }

    /**
     * Resetting errorType before hiding means this visibility change, and any later attach or
     * visibility callback, ends in clearAnimate until setErrorText sets a new type.
     */
    public void hideView() {
        Log.d(TAG, "hideView: ");
        errorType = TYPE_NONE;
        this.setVisibility(View.GONE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Fires for changes on this view or on an ancestor, and visibility belongs to changedView,
        // so startAnimate still rechecks this view's own visibility.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startAnimate();
        } else {
            Log.d(TAG, "onVisibilityChanged: ");
            clearAnimate();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Covers the window being hidden and shown again, for example when the activity goes to
        // the background and returns.
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            startAnimate();
        } else {
            Log.d(TAG, "onWindowVisibilityChanged: ");
            clearAnimate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before startAnimate runs, otherwise its attached check would fail
        // and it would clear instead of play.
        attachedToWindow = true;
        startAnimate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared before clearAnimate, so any later startAnimate call bails out until the view is
        // attached again.
        attachedToWindow = false;
        Log.d(TAG, "onDetachedFromWindow: ");
        clearAnimate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

    /**
     * Walks up the parent chain recursively and returns the current item of the first ViewPager
     * found, or -1 when the chain ends at a null parent. For example, a view inside a page layout
     * of a ViewPager showing page 2 returns 2.
     */
    private int tryGetViewPagerCurrent(ViewParent parent) {
        int parentViewPager = -1;
        if (null != parent) {
            if (parent instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) parent;
                parentViewPager = viewPager.getCurrentItem();
            } else {
                parentViewPager = tryGetViewPagerCurrent(parent.getParent());
            }
        }
        return parentViewPager;
    }

    /**
     * The flag is stored before delegating so startAnimate sees it, and it stays in effect for
     * later two-argument calls.
     */
    public void setErrorText(String text, int errorType, boolean animate) {
        this.animate = animate;
        setErrorText(text, errorType);
    }

    /**
     * The refresh button's visibility follows the listener: shown when one is set, hidden when it
     * is cleared with null.
     */
    public void setOnRefreshClickListener(YKPageErrorView.OnRefreshClickListener mOnRefreshClickListener) {
        this.mOnRefreshClickListener = mOnRefreshClickListener;
        if (mOnRefreshClickListener != null) {
            error_refresh.setVisibility(View.VISIBLE);
        } else {
            error_refresh.setVisibility(View.GONE);
        }
    }

    public interface OnRefreshClickListener {
        public void clickRefresh(int errorType);
    }
}
