/*
 * A tab view built from the lf_tab_view layout, holding its title text and an optional arrow icon.
 * Both views are found when onCreateTabView inflates the layout, and they stay null until then.
 * The arrow switches between up and down drawables, and initArrow resets it to hidden with the
 * down icon.
 */
package com.youku.garbeto.baseutil.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kcrason.dynamicpagerindicatorlibrary.BasePagerTabView;
import com.youku.garbeto.baselib.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GarbetoPagerTabView extends BasePagerTabView{

    private TextView mTabTextView;
    private ImageView mArrowIv;

    public GarbetoPagerTabView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GarbetoPagerTabView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GarbetoPagerTabView(@NotNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public TextView getTabTextView() {
        return mTabTextView;
    }

    @NotNull
    @Override
    public View onCreateTabView(@NotNull Context context) {
        // Inflates against this view for its layout params without attaching, and returns the root
        // instead. getContext() is used rather than the context parameter.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.lf_tab_view, this, false);
        mTabTextView = (TextView) inflate.findViewById(R.id.title);
        mArrowIv = (ImageView) inflate.findViewById(R.id.arrowIv);
        return inflate;
    }

    public ImageView getArrowIv(){
        return mArrowIv;
    }

    public void initArrow(){
        // The guard skips tabs whose layout has not been inflated yet.
        if(mArrowIv!=null){
            hideArrow();
            mArrowIv.setImageResource(R.drawable.lf_ic_city_down);
        }
    }

    public void showArrow(boolean isOpen){
        if(mArrowIv!=null){
            // Visibility is only set when it actually changes.
            if(mArrowIv.getVisibility() != View.VISIBLE){
                mArrowIv.setVisibility(View.VISIBLE);
            }
            // Open shows the up icon and closed shows the down icon.
            mArrowIv.setImageResource(isOpen ? R.drawable.lf_ic_city_up : R.drawable.lf_ic_city_down);
        }
    }

    public void hideArrow(){
        // Unlike the other arrow methods this has no null check, so it must only run after
        // onCreateTabView has set mArrowIv.
        mArrowIv.setVisibility(View.GONE);
    }
}
