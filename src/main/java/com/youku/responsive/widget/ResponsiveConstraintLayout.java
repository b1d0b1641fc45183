/*
 * A ConstraintLayout whose size comes from a ResponsiveSizeManager. On each measure pass the
 * manager returns a suggested width and height, and each positive value replaces the parent's spec
 * before normal constraint measurement. The ratio, margin and gap setters pass their value to the
 * manager and request a new layout so it applies on the next measure; the listener setter does
 * not, since it only affects notification.
 */
package com.youku.responsive.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class ResponsiveConstraintLayout extends ConstraintLayout {
    ResponsiveSizeManager responsiveSizeManager;

    public ResponsiveConstraintLayout(Context context) {
        this(context, null);
    }

    public ResponsiveConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResponsiveConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The manager has to exist before initAttr reads layoutRatio from attrs and before any
        // onMeasure call uses it.
        responsiveSizeManager = new ResponsiveSizeManager(this);
        responsiveSizeManager.initAttr(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ResponsiveSize responsiveSize = responsiveSizeManager.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A suggestion of 0 or less keeps the incoming spec; for example, a suggested width of 360
        // becomes an EXACTLY 360 spec whatever mode the parent sent.
        super.onMeasure(
                responsiveSize.getSuggestWidth() > 0 ?MeasureSpec.makeMeasureSpec(responsiveSize.getSuggestWidth(), MeasureSpec.EXACTLY) : widthMeasureSpec,
                responsiveSize.getSuggestHeight() > 0? MeasureSpec.makeMeasureSpec(responsiveSize.getSuggestHeight(), MeasureSpec.EXACTLY): heightMeasureSpec
        );
    }

    public void setRatioType(int ratio_type) {
        responsiveSizeManager.setRatioType(ratio_type);
        requestLayout();
    }

    public void setRatio(String ratio){
        responsiveSizeManager.setRatio(ratio);
        requestLayout();
    }

    public void setOnResponsiveListener(OnResponsiveListener onResponsiveListener) {
        responsiveSizeManager.setOnResponsiveListener(onResponsiveListener);
    }

    public void setMargin(int margin){
        responsiveSizeManager.setMargin(margin);
        requestLayout();
    }

    public void setHGap(int hGap){
        responsiveSizeManager.setHGap(hGap);
        requestLayout();
    }
}
