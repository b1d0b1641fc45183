/*
 * Collects seek bar settings into one BuilderParams, and each setter returns the builder for
 * chaining. build hands that same params object to the new bar, which takes its context and values
 * from it.
 */
package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;

/**
 * Builds an {@link IndicatorSeekBar} in code.
 */
public class Builder {
    /**
     * The bar keeps this object after build, so later setter calls write into that bar's params.
     */
    final BuilderParams p;

    public Builder(Context context) {
        p = new BuilderParams(context);
    }

    public Builder setMax(int max) {
        p.mMax = max;
        return this;
    }

    public Builder setProgress(int progress) {
        p.mProgress = progress;
        return this;
    }

    public Builder showIndicator(boolean show) {
        p.mShowIndicator = show;
        return this;
    }

    public IndicatorSeekBar build() {
        return new IndicatorSeekBar(this);
    }
}
