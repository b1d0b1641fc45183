/*
 * Shows a loading indicator by playing a frame-animation drawable set as this view's background.
 * start() and stop() each cancel the other's pending runnable before posting their own, so only
 * the most recent request runs on the view's message queue. The drawable is loaded lazily the
 * first time the start runnable runs. Hiding the view posts a stop, and nothing here restarts it
 * when the view becomes visible again.
 */
package com.youku.live.livesdk.wkit.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.youku.live.livesdk.R;

public class PortraitLoading extends ImageView {

    private static final int MSG_ANIM = 10010;

    public PortraitLoading(Context context) {
        super(context);
        init();
    }

    public PortraitLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PortraitLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private AnimationDrawable frameAnim;

    /**
     * All three constructors call this, and it passes false, so a new view stays idle until
     * start() is called.
     */
    public void init() {
        startAnimation(false);
    }

    // Lazily sets the frame animation as background and keeps a reference to it
    private void initAnim() {
        if (frameAnim == null) {
            setBackgroundResource(R.drawable.dago_container_youku_loading_anim);
            frameAnim = (AnimationDrawable) getBackground();
        }
    }

    /**
     * Only true posts a call to start(); false queues nothing.
     */
    public void startAnimation(boolean isStart) {
        if (isStart) {
            post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }

    public void start() {
        // Dropping a queued stop first means that start() followed quickly by stop() ends stopped,
        // and the reverse order ends running.
        removeCallbacks(actionStop);
        post(actionStart);
    }

    public void stop() {
        removeCallbacks(actionStart);

        post(actionStop);
    }

    private boolean start = false;
    private Runnable actionStart = new Runnable() {

        @Override
        public void run() {

            initAnim();
            // The isRunning check makes duplicate start posts harmless instead of re-triggering a
            // running animation.
            if (frameAnim != null && !frameAnim.isRunning()) {
                start = true;
                frameAnim.start();
            }
        }
    };

    private Runnable actionStop = new Runnable() {

        @Override
        public void run() {
            if (frameAnim != null && frameAnim.isRunning()) {
                start = false;
                frameAnim.stop();
            }
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // VISIBLE is not handled, so a view that becomes visible again stays stopped until start()
        // is called.
        if (visibility == GONE || visibility == INVISIBLE) {
            stop();
        }
    }
}
