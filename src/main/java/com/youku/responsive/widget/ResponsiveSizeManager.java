/*
 * Holds one view's grid settings (ratio type, ratio string, margin, horizontal gap) and turns a
 * measure pass into a ResponsiveSize through ItemViewUtils. The owning view calls initAttr once at
 * construction, then onMeasure on every measure pass. Setters only store values, so the view must
 * request a layout for them to apply. A registered listener hears when the suggested width or
 * screen width changes between passes, and a static helper computes a suggested width without a
 * view.
 */
package com.youku.responsive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.youku.resource.utils.DimenUtils;
import com.youku.responsive.R;
import com.youku.responsive.util.ContextUtil;
import com.youku.responsive.util.ItemViewUtils;

public class ResponsiveSizeManager {
    private int ratio_type;
    private String ratio;
    private int margin;
    private int hGap;
    private ResponsiveSize responsiveSize;
    private OnResponsiveListener mOnResponsiveListener;
    private View mView;

    public ResponsiveSizeManager(View view) {
        this.mView = view;
    }

    public void initAttr(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ResponsiveLayout, 0, 0);
            // Without the attribute, ratio_type stays 0.
            this.ratio_type = a.getInt(R.styleable.ResponsiveLayout_layoutRatio, 0);
            a.recycle();
        }

        // Runs even when attrs is null, so margin and gap always get their dimension defaults at
        // construction.
        getDimens(context);
    }

    private void getDimens(Context context) {
        // Zero counts as unset here, but getDimens only runs from initAttr, so a later setHGap(0)
        // or setMargin(0) is kept as 0.
        if (hGap == 0) {
            hGap = DimenUtils.getDimensionPixelSize(context, R.dimen.dim_6);
        }
        if (margin == 0) {
            margin = context.getResources().getDimensionPixelOffset(R.dimen.youku_margin_left);
        }
    }

    protected ResponsiveSize onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (responsiveSize == null) {
            responsiveSize = new ResponsiveSize();
        }
        // The previous pass's values are saved before clear so the change check below compares
        // against them.
        int oldScreenWidth = responsiveSize.getScreenWidth();
        int oldWidth = responsiveSize.getSuggestWidth();
        responsiveSize.clear();

        int spec_width = View.MeasureSpec.getSize(widthMeasureSpec);
        int spec_height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Only the size part of each spec is passed on and the mode is dropped; the same
        // ResponsiveSize object is handed in and the result replaces it.
        responsiveSize = ItemViewUtils.getItemViewSize(ContextUtil.getRealContext(mView), ratio_type, spec_width, spec_height, margin, hGap, ratio, responsiveSize);
        //大小变化通知
        if (null != mOnResponsiveListener && (oldWidth != responsiveSize.getSuggestWidth() || (oldScreenWidth != responsiveSize.getScreenWidth()))) {
            // For example, suggested width 360 on two passes gives no call, while 360 followed by
            // 400 fires it.
            mOnResponsiveListener.onResponsive(responsiveSize);
        }

        return responsiveSize;
    }

    //----------------------------------------------  外部调用 -------------------------------------------------

    /**
     * @param context    上下文
     * @param ratio_type 栅格类型
     * @param hGap       item间距
     * @param margin     左右边距
     * @return 建议宽度
     */
    public static int getRealWidth(Context context, int ratio_type, int hGap, int margin) {
        // Uses the overload without spec sizes or a ratio string; note that hGap comes before
        // margin here.
        ResponsiveSize responsiveSize = ItemViewUtils.getItemViewSize(context, ratio_type, hGap, margin);
        return responsiveSize.getSuggestWidth();
    }

    public void setRatioType(int ratio_type) {
        this.ratio_type = ratio_type;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setOnResponsiveListener(OnResponsiveListener onResponsiveListener) {
        mOnResponsiveListener = onResponsiveListener;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }
}
