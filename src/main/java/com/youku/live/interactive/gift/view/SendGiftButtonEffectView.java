/*
 * Shows a floating "+N" combo counter over a gift button. Each comb() call asks a background add
 * thread to push the next number into a bounded queue. A background take thread polls that queue
 * in a self-rescheduling loop and posts each number to the main thread, where one of ten recycled
 * yellow TextViews rises and fades. The threads, handlers and queue exist only between
 * onAttachedToWindow and onDetachedFromWindow, so comb() needs the view attached. Calls less than
 * 3000 ms apart keep counting up, and a longer gap restarts at 1.
 */
package com.youku.live.interactive.gift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 送礼按钮效果
 */
public class SendGiftButtonEffectView extends RelativeLayout {

    public static final String IS_SHOW_SENG_GIFT_TIP_GIFT = "isShowSengGiftTip_gift" ;

    public SendGiftButtonEffectView(Context context) {
        super(context);
        init();
    }

    public SendGiftButtonEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendGiftButtonEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        createView();
    }

    /**
     * 创建动画需要View
     */
    private void createView() {
        // Builds maxSize (10) labels, all stacked at bottom centre, which takeFromeQueen reuses in
        // rotation instead of creating a view per number.
        for (int i = 0; i < maxSize; i++) {
            final TextView textView = new TextView(getContext());
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(20);
            textView.setTextColor(Color.parseColor("#ffe400"));
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            addView(textView, params);
            textViews.add(textView);
        }
    }
    private long lastEffectTime;

    public static final int TAKE_MESSAGE = 1;
    public static final int ADD_MESAGE = 2;
    private int number = 1;

    private ArrayList<TextView> textViews = new ArrayList<>();

    //申明一个队列
    private ArrayBlockingQueue<Integer> eventsQueen;
    //队列最大数量
    private static final int maxSize = 10;

    //在此queen中添加数字
    private void addIn2Queen() {
        // Post-increment, so the first number after reset() is 1. ArrayBlockingQueue.add throws
        // IllegalStateException if 10 numbers are already waiting.
        eventsQueen.add(number++);
    }

    //从queen中取数字
    private void takeFromeQueen() {
        try {
            // poll returns null at once on an empty queue, so this loop iteration never blocks the
            // take thread.
            final Integer takeNum = eventsQueen.poll();
            if (takeNum != null) {
                // Moves the head view to the tail so consecutive numbers land on different labels.
                // With 10 labels and a 650 ms animation, a label is reused only after nine other
                // numbers.
                final TextView textView = textViews.remove(0);
                textViews.add(textView);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, takeNum 3 shows "+3".
                        textView.setText("+" + String.valueOf(takeNum));
                        /**
                         * 属性动画
                         */
                        PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.3f);
                        PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.3f);
                        // With a single value the animator runs from the view's current
                        // translationY to -200 px. A reused label therefore starts from the 20 set
                        // when its last run ended.
                        PropertyValuesHolder propertyTranslationY = PropertyValuesHolder.ofFloat("translationY", -200);
                        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
                        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.5f);
                        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, propertyAlpha, propertyTranslationY, propertyScaleX, propertyScaleY);
                        objectAnimator.setInterpolator(decelerateInterpolator);
                        objectAnimator.setDuration(650);
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Parks the label after each run: scale 0 hides it until the next
                                // animation scales it back up from 0.5, and alpha is restored to
                                // 1.
                                textView.setTranslationY(20);
                                textView.setScaleX(0);
                                textView.setAlpha(1);
                                textView.setScaleY(0);
                                objectAnimator.setupStartValues();
                            }
                        });

                        objectAnimator.start();
                    }
                });

            }
            // Reschedules itself after a 1 ms pause, so the take thread polls almost continuously.
            // The loop ends once onDetachedFromWindow nulls takeHandler and removes pending
            // messages.
            if (takeHandler != null) {
                Thread.sleep(1);
                takeHandler.sendEmptyMessage(TAKE_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    //主线程handler 发布
    private Handler uiHandler;
    //取队列中动画耗时线程handler
    private Handler takeHandler;
    //取队列中动画耗时线程
    private HandlerThread takeThread;
    //将数字 添加到 队列中的handler
    private Handler addHandler;
    //将数字 添加到 队列中的线程
    private HandlerThread addThread;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Handlers, threads and queue are rebuilt on every attach, so a reattached view starts
        // with an empty queue.
        uiHandler = new Handler(Looper.getMainLooper());
        eventsQueen = new ArrayBlockingQueue<>(maxSize);
        takeThread = new HandlerThread("takeThread");
        // Daemon threads do not keep the process alive if detach never happens.
        takeThread.setDaemon(true);
        addThread = new HandlerThread("addThread");
        addThread.setDaemon(true);
        takeThread.start();
        addThread.start();
        takeHandler = new Handler(takeThread.getLooper(), new TakeFromQueueCallBack(this));
        addHandler = new Handler(addThread.getLooper(), new AddIn2QueueCallBack(this));
        // First TAKE_MESSAGE starts the polling loop; every later one is sent by takeFromeQueen
        // itself.
        takeHandler.sendEmptyMessage(TAKE_MESSAGE);
    }

    /**
     * Holds the view weakly so queued messages do not keep a removed view alive. Returning false
     * without a follow-up message stops the loop.
     */
    private static class TakeFromQueueCallBack implements Handler.Callback {
        WeakReference<SendGiftButtonEffectView> weakReference;

        public TakeFromQueueCallBack(SendGiftButtonEffectView layout) {
            weakReference = new WeakReference<>(layout);
        }

        @Override
        public boolean handleMessage(Message message) {

            SendGiftButtonEffectView layout = null;
            if (weakReference == null || (layout = weakReference.get()) == null) {
                return false;
            }

            layout.takeFromeQueen();
            return true;
        }
    }

    /**
     * Same weak-reference pattern as the take callback; each ADD_MESAGE pushes exactly one number.
     */
    private static class AddIn2QueueCallBack implements Handler.Callback {

        WeakReference<SendGiftButtonEffectView> weakReference;

        public AddIn2QueueCallBack(SendGiftButtonEffectView layout) {
            weakReference = new WeakReference<>(layout);
        }

        @Override
        public boolean handleMessage(Message message) {
            SendGiftButtonEffectView layout = null;
            if (weakReference == null || (layout = weakReference.get()) == null) {
                return false;
            }
            layout.addIn2Queen();
            return true;
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending runnables and messages are dropped before the fields are nulled, so no queued
        // animation or poll runs after detach.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (takeHandler != null) {
            takeHandler.removeCallbacksAndMessages(null);
        }
        if (addHandler != null) {
            addHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
        takeHandler = null;
        addHandler = null;

        // Numbers not yet shown are discarded rather than animated on the next attach.
        if (eventsQueen != null && eventsQueen.size() > 0) {
            eventsQueen.clear();
        }
        if (addThread != null) {
            // quit ends the looper, and join waits for the thread to finish before the reference
            // is dropped.
            addThread.quit();
            try {
                addThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                addThread = null;
            }
        }
        if (takeThread != null) {
            takeThread.quit();
            try {
                takeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                takeThread = null;
            }
        }
    }
    public void comb() {
        // Example: last call at t=1000, this call at t=3500, gap 2500 < 3000, so counting
        // continues. A gap of exactly 3000 is not a combo and restarts at 1.
        boolean isCombo = (System.currentTimeMillis() - lastEffectTime < 3000);
        if (isCombo) {
            addHandler.sendEmptyMessage(ADD_MESAGE);
        } else {
            // Resetting before sending means the add thread will push 1 for this call.
            reset();
            addHandler.sendEmptyMessage(ADD_MESAGE);
        }
        // Updated on every call, so the 3000 ms window slides from the latest tap rather than the
        // first.
        lastEffectTime = System.currentTimeMillis();
    }

    public void reset() {
        number = 1;
    }

    private ShowTipListener mShowListener;

    public interface ShowTipListener {
        public void onShowTip();
    }

    public void setShowListener(ShowTipListener listener) {
        mShowListener = listener;
    }
}
