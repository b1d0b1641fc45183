/*
 * Shows a looping loading animation of thirteen drawable frames in a view that is 40dp square
 * unless the parent gives a size. Every constructor calls init, which inflates a layout holding an
 * ImageView into this FrameLayout and builds a looping FramesSequenceAnimation over that image at
 * 16 frames per second. Playback begins in onFinishInflate and ends in onDetachedFromWindow, and
 * callers can also use start and stop directly. onMeasure replaces the size the children would
 * give with a 40dp default that still obeys EXACTLY and AT_MOST limits.
 */
package com.youku.laifeng.baseutil.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baseutil.widget.frameanimation.FramesSequenceAnimation;

public class FlyBeeLoadingView extends FrameLayout {

    /**
     * Frames are played in array order, so the order of these drawables is the order on screen.
     */
    private int[] resArray = new int[]{R.drawable.loading_000, R.drawable.loading_001, R.drawable.loading_002,
            R.drawable.loading_003, R.drawable.loading_004, R.drawable.loading_005, R.drawable.loading_006,
            R.drawable.loading_007, R.drawable.loading_008, R.drawable.loading_009, R.drawable.loading_010,
            R.drawable.loading_011, R.drawable.loading_012};

    private ImageView animImageView;
    private FramesSequenceAnimation framesSequenceAnimation;
    /**
     * Read only once, when init builds the animation, so changing it later does not change the
     * running animation.
     */
    private int fps = 16;

    public FlyBeeLoadingView(Context context) {
        super(context);

        init();
    }

    public FlyBeeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FlyBeeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly, so findViewById
     * can find the image view without another lookup.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lf_fly_bee_anim_view, this);
        animImageView = (ImageView) findViewById(R.id.fly_bee_anim_image);

        framesSequenceAnimation = new FramesSequenceAnimation(animImageView, resArray, fps);
        framesSequenceAnimation.setLoop(true);
    }

    public void start() {
        if (framesSequenceAnimation != null) {
            framesSequenceAnimation.start();
        }
    }

    public void stop() {
        if (framesSequenceAnimation != null) {
            framesSequenceAnimation.stop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides default to 40dp; at density 2.0 dip2px gives 80.5, which measureDimension
        // truncates to 80 pixels.
        int width = measureDimension(dip2px(40), widthMeasureSpec);
        int height = measureDimension(dip2px(40), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    /**
     * Determines a dimension (width or height) of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The dimension of the view, honoring constraints from measureSpec
     */
    public int measureDimension(float defaultSize, int measureSpec) {
        // For example, with a default of 80, AT_MOST 60 gives 60, AT_MOST 100 gives 80, and
        // UNSPECIFIED gives 80.
        int result = 0;

        // Decode the measurement specifications.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {// 如果父控件的对子控件的大小和模式可以确定；
            // We were told how big to be
            result = specSize;// 子控件的宽高直接使用EXACTLY模式中的specSize
        } else {// 如果父控件的对子控件的大小和模式不可以确定；

            result = (int) defaultSize;
            if (specMode == MeasureSpec.AT_MOST) {// 如果是AT_MOST模式；
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);// 取较小值
            }
        }
        return result;
    }

    /**
     * Adding 0.5 makes a later int cast round to the nearest pixel rather than always down.
     */
    public final float dip2px(float dip) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Starts playback without a start call from the host once the view is inflated.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nothing in this class restarts the animation on reattach, so a view that is detached and
        // then reattached stays still until start is called.
        stop();
    }
}
