/*
 * Turns raw RecyclerView scroll callbacks into higher-level events for one
 * RecyclerScrollEventListener, through a scroll listener added at construction. onScrolled tracks
 * direction with a small dead zone and reports only changes of direction. onScrollStateChanged
 * forwards every state and, when scrolling goes idle or a drag begins, uses the last direction to
 * report reaching the top when moving up, or the middle and bottom when moving down. Both
 * callbacks fetch the listener from the view on each event, so it can be set or replaced at any
 * time.
 */
package com.youku.garbeto.baselib.teenager.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import java.lang.ref.SoftReference;

public class TeenagerRecyclerView extends RecyclerView {
    private RecyclerView.Adapter adapter ;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerScrollEventListener listener;

    /**
     * onScrollUp and onScrollDown fire once per change of direction, not once per scroll step.
     */
    public interface RecyclerScrollEventListener {
        void onScrollUp();

        void onScrollDown();

        void reachTop();

        void reachMiddle();

        void reachBottom();

        void scrollStateChange(int state);
    }

    public TeenagerRecyclerView(Context context) {
        super(context);
        init();
    }

    public TeenagerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Added once per instance; the listener reaches this view through its soft reference
        // rather than its rv argument.
        addOnScrollListener(new HomeScrollListener(this));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        this.layoutManager = layout;
    }

    public void setOnRecyclerScrollEventListener(RecyclerScrollEventListener listener) {
        this.listener = listener;
    }

    public RecyclerScrollEventListener getRecyclerScrollEventListener() {
        return listener;
    }

    /**
     * Static, so it holds no implicit reference to the view; each callback does nothing if the
     * soft reference has been cleared.
     */
    static class HomeScrollListener extends OnScrollListener {
        SoftReference<TeenagerRecyclerView> recyclerViewRef;

        public HomeScrollListener(TeenagerRecyclerView recyclerView) {
            recyclerViewRef = new SoftReference<>(recyclerView);
        }

        /**
         * Starts as upward, so the first direction event can only be onScrollDown; it flips only
         * when a direction callback fires.
         */
        boolean scrollUp = true;    // 是否向上滑动
        int scrollY = 0;    // 累计的滚动距离

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            TeenagerRecyclerView recyclerView = recyclerViewRef.get();

            if (recyclerView != null && recyclerView.getChildCount() > 0) {
                RecyclerScrollEventListener listener = recyclerView.getRecyclerScrollEventListener();
                if (listener == null) {
                    return;
                }
                scrollY += dy;
                // Steps of 3 pixels or less are ignored. E.g. with scrollUp true, dy = 2 does
                // nothing, dy = 5 fires onScrollDown and sets scrollUp false, and later dy = 10
                // fires nothing until a dy below -3 arrives.
                if (dy < -3) {
                    if (!scrollUp) {
                        listener.onScrollUp();
                        scrollUp = true;
                    }
                } else if (dy > 3) {
                    if (scrollUp) {
                        listener.onScrollDown();
                        scrollUp = false;
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            TeenagerRecyclerView rv_ = recyclerViewRef.get();

            if (rv_ != null) {
                RecyclerScrollEventListener listener = rv_.getRecyclerScrollEventListener();
                // Forwarded for every state, even when the list has no children.
                if (listener != null) {
                    listener.scrollStateChange(newState);
                }

                if (rv_.getChildCount() > 0) {
                    // Edge checks run only when scrolling goes idle or a drag starts, not while
                    // settling; the last direction chooses which edges are tested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (listener != null) {
                            RecyclerView.LayoutManager lm = rv_.getLayoutManager();
                            if (lm != null) {
                                if (scrollUp) {
                                    if (isFirstVisiablePosOnTop(lm)) {
                                        listener.reachTop();
                                    }
                                } else {
                                    if (isSlideToMiddle(rv_)) {
                                        listener.reachMiddle();
                                    }
                                    // Not exclusive with the middle test: at the bottom, extent
                                    // plus offset also passes half the range, so both reachMiddle
                                    // and reachBottom fire.
                                    if (isSlideToBottom(rv_)) {
                                        listener.reachBottom();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Bottom when the visible extent plus the scrolled offset covers the whole range; e.g.
         * range 3000, extent 1000, offset 2000 gives 3000 >= 3000.
         */
        public boolean isSlideToBottom(RecyclerView recyclerView) {
            if (recyclerView == null) {
                return false;
            } else if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                return true;
            }
            return false;
        }

        /**
         * True once the lower edge of the viewport passes half the content height, with integer
         * division; e.g. range 3000, extent 1000, offset 600 gives 1600 >= 1500.
         */
        public boolean isSlideToMiddle(RecyclerView recyclerView) {
            if (recyclerView == null) {
                return false;
            } else if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange() / 2) {
                return true;
            }
            return false;
        }

        /**
         * Top means item 0 is completely visible. A LinearLayoutManager or subclass checks its
         * first completely visible position; a StaggeredGridLayoutManager counts if any span's
         * first completely visible item is 0; any other layout manager gives false.
         */
        private static boolean isFirstVisiablePosOnTop(RecyclerView.LayoutManager lm) {
            boolean isConsumeOver = false;
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llManager = ((LinearLayoutManager) lm);
                int firstVisiablePos = llManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisiablePos == 0) {
                    isConsumeOver = true;
                }
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager sglManager = (StaggeredGridLayoutManager) lm;
                // Passing null lets the layout manager allocate an array with one entry per span,
                // which the loop indexes up to getSpanCount.
                int[] posList = sglManager.findFirstCompletelyVisibleItemPositions(null);
                for (int i = 0; i < sglManager.getSpanCount(); i++) {
                    if (posList[i] == 0) {
                        isConsumeOver = true;
                        break;
                    }
                }
            }
            return isConsumeOver;
        }
    }
}
