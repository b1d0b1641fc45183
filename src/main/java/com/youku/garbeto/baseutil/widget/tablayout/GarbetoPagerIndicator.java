/*
 * Extends the library's pager indicator so every tab is a GarbetoPagerTabView, and adds per-index
 * helpers that rename a tab or show, hide and reset its arrow icon, skipping any index whose tab
 * is null. setUnCheckedAll switches between a packed and an unpacked look: it toggles the
 * library's scroll line and restyles the current tab's title. The two getters expose the library's
 * inner scroll view and its tab container. When a reflective read fails, it is logged, and the
 * getters return null.
 */
package com.youku.garbeto.baseutil.widget.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kcrason.dynamicpagerindicatorlibrary.BasePagerTabView;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.youku.garbeto.baselib.R;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tabs are always GarbetoPagerTabView. Several members read private DynamicPagerIndicator fields
 * by reflection, so they depend on the names mScrollableLine and mAutoScrollHorizontalScrollView.
 */
public class GarbetoPagerIndicator extends DynamicPagerIndicator{
    private static final String TAG = "GarbetoPagerIndicator";

    public GarbetoPagerIndicator(@NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GarbetoPagerIndicator(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GarbetoPagerIndicator(@NotNull Context context) {
        super(context);
    }

    @NotNull
    @Override
    public BasePagerTabView createTabView(@NotNull Context context, @NotNull PagerAdapter pagerAdapter, int position) {
        // The adapter and position are ignored, so each tab starts as the same empty view type.
        return new GarbetoPagerTabView(context);
    }

    public void updateTabName(int index, String name){
        // A null or empty name leaves the tab's current text unchanged.
        if(!TextUtils.isEmpty(name)){
            GarbetoPagerTabView basePagerTabView = (GarbetoPagerTabView)getPagerTabView(index);
            if(basePagerTabView!=null && basePagerTabView.getTabTextView()!=null){
                basePagerTabView.getTabTextView().setText(name);
            }
        }
    }

    public void showArrow(int index){
        // Defaults to the closed state, which shows the down arrow.
        showArrow(index, false);
    }

    public void showArrow(int index, boolean isOpen){
        GarbetoPagerTabView basePagerTabView = (GarbetoPagerTabView)getPagerTabView(index);
        if(basePagerTabView!=null){
            basePagerTabView.showArrow(isOpen);
        }
    }

    public void hideArrow(int index){
        GarbetoPagerTabView basePagerTabView = (GarbetoPagerTabView)getPagerTabView(index);
        if(basePagerTabView!=null){
            basePagerTabView.hideArrow();
        }
    }

    public void initArrowIv(int index){
        GarbetoPagerTabView basePagerTabView = (GarbetoPagerTabView)getPagerTabView(index);
        if(basePagerTabView!=null){
            // Hides the arrow and sets it back to the down icon, ready for a later showArrow.
            basePagerTabView.initArrow();
        }
    }

    public void setUnCheckedAll(boolean packed, int currentPosition) {
        try {
            // The field is looked up on the library class rather than getClass(), because
            // getDeclaredField only sees fields declared by that exact class, not inherited ones.
            Class aClass = Class.forName("com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator");
            Field mScrollableLine = aClass.getDeclaredField("mScrollableLine");
            mScrollableLine.setAccessible(true);
            // Any failure here, such as a renamed field or a null line view, is caught below, and
            // the tab styling after the try block still runs.
            View view = (View) mScrollableLine.get(this);
            // INVISIBLE hides the line but keeps its layout space, so the tabs do not shift when
            // packing.
            view.setVisibility(packed ? View.INVISIBLE : View.VISIBLE);
            MyLog.d(TAG, "setPackState 反射修改成功");
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d(TAG, "setPackState 反射修改失败");
        }

        //修改tab样式
        if(getPagerTabView(currentPosition) instanceof GarbetoPagerTabView) {
            GarbetoPagerTabView tabView = (GarbetoPagerTabView)getPagerTabView(currentPosition);
            if(tabView!=null) {
                TextView tv = (TextView) tabView.findViewById(R.id.title);
                // Packed gives white at alpha 0xB3 (about 70% opaque) in a normal weight. Unpacked
                // gives fully opaque white in bold.
                tv.setTextColor(packed ? 0xB3FFFFFF : 0xFFFFFFFF);
                tv.setTypeface(Typeface.defaultFromStyle(packed ? Typeface.NORMAL : Typeface.BOLD));

            }
        }
    }

    /**
     * 反射调用获取pagerIndicator中滚动view的父容器
     */
    public LinearLayout getTabViewParent(){
        LinearLayout tabViewParent = null;
        try {
            Class aClass = Class.forName("com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator");
            Field mtempTabViewWrapper = aClass.getDeclaredField("mAutoScrollHorizontalScrollView");
            mtempTabViewWrapper.setAccessible(true);
            // This assumes a fixed nesting of first children: HorizontalScrollView, then
            // LinearLayout, then RelativeLayout, then LinearLayout. Any other structure throws a
            // ClassCastException, which is caught, and the method returns null.
            tabViewParent = (LinearLayout)((RelativeLayout)((LinearLayout)((HorizontalScrollView) mtempTabViewWrapper.get(this)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e(TAG, "getTabViewParent 反射调用失败");
        }

        // Null whenever reflection or the cast chain fails, so callers must check it.
        return tabViewParent;
    }

    /**
     * 反射调用获取pagerIndicator中的滚动view
     */
    public HorizontalScrollView getHorizontalScrollView(){
        HorizontalScrollView horizontalScrollView = null;
        try {
            Class aClass = Class.forName("com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator");
            Field mtempTabViewWrapper = aClass.getDeclaredField("mAutoScrollHorizontalScrollView");
            mtempTabViewWrapper.setAccessible(true);
            // Stays null if the field is missing or cannot be read.
            horizontalScrollView = (HorizontalScrollView)mtempTabViewWrapper.get(this);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e(TAG, "getHorizontalScrollView 反射调用失败");
        }

        return horizontalScrollView;
    }
}
