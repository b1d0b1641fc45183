/*
 * Supplies a widget whose host view is a plain FrameLayout that acts as a back control: a tap
 * anywhere on it finishes the Activity resolved from the tapped view's context.
 */
package com.youku.live.livesdk.wkit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.live.arch.utils.ViewUtils;
import com.youku.live.widgets.impl.BaseWidget;

public class BaseBackWidget extends BaseWidget{

    /**
     * Holds the layout most recently built by initHostView; each call replaces it.
     */
    private BaseBackLayout frameLayout;

    @Override
    public View initHostView(final Context context) {
        frameLayout = new BaseBackLayout(context);
        // Clicking the view finishes the hosting activity
        frameLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // finish() ends the whole hosting Activity, not just this widget's view.
                ViewUtils.getActivity(v.getContext()).finish();
            }
        });
        return frameLayout;
    }

    /**
     * Each constructor runs the empty init hook, so the layout adds no children or styling of its
     * own.
     */
    private static class BaseBackLayout extends FrameLayout{
        public BaseBackLayout(@NonNull Context context) {
            super(context);
            init();
        }

        public BaseBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public BaseBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {

        }


    }
}
