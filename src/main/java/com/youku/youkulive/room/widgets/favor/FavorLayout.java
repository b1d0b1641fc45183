package com.youku.youkulive.room.widgets.favor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;

import java.util.Random;

/**
 * The room's likes: each like floats a picture up from the bottom of this layout, drifting sideways
 * and fading out. The picture comes from the like widget's image URL, shown at its width.
 */
public class FavorLayout extends FrameLayout {
    /** At most this many pictures are on their way at once; more likes at a time are not all shown. */
    private static final int MAX_FLYING = 20;
    private static final long DURATION = 2000;
    private final Random mRandom = new Random();
    private String mImgUrl;
    private int mImgWidth;
    private int mFlying;

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture of a like and its width in dp (0: 30dp). */
    public void setImg(String url, int width) {
        mImgUrl = url;
        mImgWidth = width;
    }

    /** Floats count pictures (nothing for 0 or less, or before setImg). */
    public void addFavor(int count) {
        if (TextUtils.isEmpty(mImgUrl)) {
            return;
        }
        for (int i = 0; i < count && mFlying < MAX_FLYING; i++) {
            fly(i * 120L);
        }
    }

    private void fly(long delay) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) ((mImgWidth > 0 ? mImgWidth : 30) * density);
        final ImageView iv = new ImageView(getContext());
        Phenix.instance().load(mImgUrl).into(iv);
        addView(iv, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mFlying++;
        float rise = -Math.max(getHeight() - size, size * 4);
        float drift = (mRandom.nextFloat() - 0.5f) * size * 2;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(iv, "translationY", 0, rise),
                ObjectAnimator.ofFloat(iv, "translationX", 0, drift),
                ObjectAnimator.ofFloat(iv, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.setStartDelay(delay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(iv);
                mFlying--;
            }
        });
        set.start();
    }
}
