/*
 * Adjusts how an AppBarLayout settles after touch scrolls and flings. A touch-down stops any
 * running header fling through an OverScroller that is found by reflection and then cached.
 * Pre-fling velocity is recorded and later read when a nested scroll stops, to choose the stop
 * type and whether to animate to expanded or collapsed. During non-touch nested scrolling, the
 * child's fling is stopped once the bar has reached either end. Both fixes can be switched off
 * through the setters, and both are on by default.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "Behavior";
    private static final boolean DEBUG = false;

    /**
     * This field name is tried first; if it does not yield an OverScroller, the declared fields of
     * the same class are scanned instead.
     */
    private static final String FIELD_SCROLLER = "mScroller";

    private boolean fixFlingToTopSpringBack = true;//是否fixFling顶部回弹现象
    private boolean fixSnapSpringBack = true;//是否fix回弹snap

    /**
     * Holds the last vertical velocity passed to onNestedPreFling. It is reset to zero on each
     * touch-down, so a value above zero in onStopNestedScroll means a fling followed the current
     * gesture.
     */
    private float mFlingVelocityY;

    /**
     * Caches the reflected scroller after the first successful lookup; if the lookup returns null,
     * it is retried on the next touch-down.
     */
    private Object mReflectOverScroller;
    private boolean isRegisterOffsetChangeListener;

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixFlingToTopSpringBack(boolean fixFlingToTopSpringBack) {
        this.fixFlingToTopSpringBack = fixFlingToTopSpringBack;
    }

    public void setFixSnapSpringBack(boolean fixSnapSpringBack) {
        this.fixSnapSpringBack = fixSnapSpringBack;
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev) {
        // Clearing the velocity here stops a fling from an earlier gesture from changing how this
        // gesture's scroll stop is handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mFlingVelocityY = 0.0f;
            if (fixFlingToTopSpringBack) {
                forceFinished(this);
            }
        }

        return super.onInterceptTouchEvent(parent, abl, ev);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, float velocityX, float velocityY) {
        mFlingVelocityY = velocityY;

        return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        if (fixSnapSpringBack) {
            // Looks up which child lies under the current scroll offset, so that only children
            // flagged to snap get the custom handling.
            final int offset = getTopBottomOffsetForScrollingSibling();
            //获取到当前offset具体回弹到哪个子view
            int offsetChildIndex = getChildIndexOnOffset(abl, offset);

            if (offsetChildIndex >= 0) {
                final View offsetChild = abl.getChildAt(offsetChildIndex);
                final AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) offsetChild.getLayoutParams();
                final int flags = lp.getScrollFlags();
                //目前只对SCROLL_FLAG_SCROLL、SCROLL_FLAG_SNAP这两个滚动flag同时存在的情况进行处理
                if ((flags & (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP))
                        == (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)) {

                    int finalType = type;

                    //触摸结束时仍有fling速度，按非触摸类型停止
                    if (Math.abs(mFlingVelocityY) > 0.0f && type == ViewCompat.TYPE_TOUCH) {
                        finalType = ViewCompat.TYPE_NON_TOUCH;
                    }

                    super.onStopNestedScroll(coordinatorLayout, abl, target, finalType);

                    // This test uses the original type, so the expand or collapse animation runs
                    // only for real non-touch stops.
                    if (type == ViewCompat.TYPE_NON_TOUCH) {
                        final int currOffset = getTopAndBottomOffset();
                        final int totalScrollRange = abl.getTotalScrollRange();
                        //总是对不完全显示情况进行自动回弹干预
                        if (mFlingVelocityY < 0.0f
                                && Math.abs(currOffset) << 1 < totalScrollRange) {
                            abl.setExpanded(true, true);
                        } else {
                            abl.setExpanded(false, true);
                        }
                    }

                    //如果上面进行了fix，那么这里直接return
                    return;
                }
            }
        }
        // Reached when the snap fix is off, no child matches the offset, or the child lacks either
        // of the two flags.
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        if (fixFlingToTopSpringBack) {
            stopNestedScrollIfNeeded(dyUnconsumed, abl, target, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);

        if (fixFlingToTopSpringBack) {
            stopNestedScrollIfNeeded(dy, abl, target, type);
        }
    }

    /**
     * Needs a receiver whose runtime class has a superclass two levels up, because the scroller is
     * searched for there.
     */
    private void forceFinished(Object object) {
        if (mReflectOverScroller == null) {
            mReflectOverScroller = getSuperSuperField(object, FIELD_SCROLLER);
        }

        if (mReflectOverScroller instanceof OverScroller) {
            OverScroller overScroller = (OverScroller) mReflectOverScroller;
            overScroller.forceFinished(true);
        }
    }

    /**
     * Reads a field declared two superclasses above the runtime class of object. It returns only
     * an OverScroller, or null if none is found or reflection fails.
     */
    private static Object getSuperSuperField(Object object, String fieldName) {
        try {
            Class<?> superclass = object.getClass().getSuperclass().getSuperclass();
            Object result = null;
            try {
                Field declaredField = superclass.getDeclaredField(fieldName);
                result = declaredField.get(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result instanceof OverScroller) {
                return result;
            }

            // If the named field is missing or not an OverScroller, every declared field is tried
            // and the first OverScroller wins.
            Field[] fields = superclass.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    //跟随SDK版本可能引起私有成员变量属性值变化
                    field.setAccessible(true);
                    result = field.get(object);
                    if (result instanceof OverScroller) {
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
        // Touch scrolls are never cut short; only the fling that follows them can be stopped.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            final int currOffset = getTopAndBottomOffset();
            /**
             * 在这里对dy做处理，以及getTopAndBottomOffset()为0不能代表精确的dy值，因为OverScroller.Scroll()最后动画尾端移动的dx、dy并不确定，
             * 有些情况可能存在最后dy才移动1，最后一个动画画面abl依然没有完全收缩的情况
             */
            if ((dy < 0 && currOffset == 0)
                    || (dy > 0 && currOffset == -abl.getTotalScrollRange())) {
                // Stopping here ends the target's fling once the bar sits at its top (offset 0) or
                // is fully collapsed (offset equals minus the total range).
                ViewCompat.stopNestedScroll(target, type);
            }
        }
    }

    /**
     * Treats -offset as the scrolled distance and returns the first child whose top-to-bottom span
     * contains it. Both bounds are inclusive, so on a shared edge the earlier child wins: children
     * spanning 0–100 and 100–250 with an offset of -100 give index 0. It returns -1 when no child
     * matches, including when there are no children.
     */
    private static int getChildIndexOnOffset(AppBarLayout abl, int offset) {
        for (int i = 0, count = abl.getChildCount(); i < count; i++) {
            final View child = abl.getChildAt(i);
            if (child.getTop() <= -offset && child.getBottom() >= -offset) {
                return i;
            }
        }
        return -1;
    }
}
