/*
 * Computes a suggested card width and height in pixels from the window size, the margin, the
 * spacing and a layout code in ratioType. Column counts come from SpanUtil and image ratios come
 * from StaggeredUtil, and both change only when ResponsiveUtil.isSupportResponsiveLayout is true.
 * The result and the window width and height are written into the caller's ResponsiveSize when one
 * is given, so an instance can be reused, and into a new one otherwise.
 */
package com.youku.responsive.util;

import android.content.Context;
import android.text.TextUtils;

import com.youku.asyncview.ViewContext;
import com.youku.responsive.R;
import com.youku.responsive.state.ResponsivePageStateCache;
import com.youku.responsive.widget.ResponsiveSize;

/**
 * 获取 xxxItemView 建议宽高和屏幕宽高
 */
public class ItemViewUtils {

    public static ResponsiveSize getItemViewSize(Context context, int ratioType, int margin,
                                                 int spacing) {
        // Zero is passed as the fallback width and height, so a ratioType not handled below yields
        // a 0x0 suggestion.
        return getItemViewSize(context, ratioType, 0, 0, margin, spacing, null);
    }
    public static ResponsiveSize getItemViewSize(Context context, int ratioType, int orginalWidth, int orginalHeight,
                                                 int margin, int spacing, String ratio) {
        return getItemViewSize(context, ratioType, orginalWidth, orginalHeight, margin, spacing, ratio, null);
    }
    /**
     * 获得卡片建议尺寸
     * @param context
     * @param ratioType 根据类型来修改宽高
     * @param ratio 宽高比 例 "1:1"
     */
    public static ResponsiveSize getItemViewSize(Context context, int ratioType, int orginalWidth, int orginalHeight,
                                                 int margin, int spacing, String ratio, ResponsiveSize responsiveSize) {
        // The unwrapped context is then used for every size, span and resource lookup below.
        if (context instanceof ViewContext) {
            // fragment为了获取Activity,传的ViewContext
            context = ((ViewContext) context).getCurrentContext();
        }
        int screenWidth = ResponsiveUtil.getResponsiveScreenWidth(context);
        int screenHeight = ResponsiveUtil.getResponsiveScreenHeight(context);

        if (responsiveSize == null) {
            responsiveSize = new ResponsiveSize();
        }
        // Each case overwrites only what it computes. A value it leaves alone keeps the passed
        // original, and any other ratioType returns the originals unchanged.
        int width = orginalWidth;
        int height = orginalHeight;
        int screenWidthDp;
        switch (ratioType) {
            case 11:
                // 大banner 351:176
                if (ResponsiveUtil.isSupportResponsiveLayout()) {
                    screenWidthDp = ResponsivePageStateCache.getInstance().getCurrentResponsiveScreenWidthDp(context);
                    // 说明宽屏
                    if (screenWidthDp > SpanUtil.getPhoneStandardWidthDp()) {
                        // On a wide window the width is scaled back to a phone-width share. For
                        // example, 800dp against the 400dp standard gives rate 2, so a 2400px
                        // window yields width 1200 and height 176*1200/351 = 601.
                        float rate = ((float) screenWidthDp) / SpanUtil.getPhoneStandardWidthDp();
                        width = (int) (screenWidth / rate);
                    } else {
                        // Otherwise the width is the full window minus both margins, for example
                        // 1080 - 2*24 = 1032, which gives height 517.
                        width = screenWidth - 2 * margin;
                    }
                } else {
                    width = screenWidth - 2 * margin;
                }
                height = 176 * width / 351;
                break;
            case 12:
                // 两个方形卡片
                if (ResponsiveUtil.isSupportResponsiveLayout()) {
                    int span = SpanUtil.getResponsiveSpanByScreenWidthDp(context, 1);
                    // Height is not set here, so it stays orginalHeight. For example, 1080 * 268 /
                    // 375 = 771, and a span of 2 gives 385.
                    width = (screenWidth * 268 / 375) / span;
                } else {
                    width = (screenWidth * 268 / 375);
                }
                break;
            case 13:
                // 实况 正方形
                if (ResponsiveUtil.isSupportResponsiveLayout()) {
                    int span = SpanUtil.getResponsiveSpanByScreenWidthDp(context, 1);
                    // The width left after both margins and span-1 gaps is split evenly. For
                    // example, 1080px with margin 24, spacing 12 and span 3 gives (1080 - 48 - 24)
                    // / 3 = 336.
                    width = (screenWidth - 2 * margin - (span - 1) * spacing) / span;
                } else {
                    width = orginalWidth;
                }
                height = orginalHeight;
                break;
            case 21:
                // 小2双瀑布流
                {
                    // The base count of 2 grows on wide windows. With span 2 the width is (1080 -
                    // 48 - 12) / 2 = 510.
                    int span = SpanUtil.getResponsiveSpanByScreenWidthDp(context, 2);
                    width = (screenWidth - 2 * margin - (span - 1) * spacing) / span;
                    String realRatio = StaggeredUtil.getStaggeredRatio(ratio);
                    // With no ratio, the height is a 16:9 image height plus a fixed dimension
                    // resource. A width of 510 gives about 286.9 plus that dimension, then
                    // rounded.
                    if (TextUtils.isEmpty(realRatio)) {
                        height = Math.round(9F * width / 16F + context.getResources().getDimensionPixelSize(R.dimen.resource_size_77));
                    } else {
                        String[] ratioStrings = realRatio.split(":");
                        // A "w:h" string scales the width, so "4:3" on 510 gives 382.5 plus the
                        // dimension, rounded. A string that does not split into exactly two parts
                        // leaves height at orginalHeight.
                        if (ratioStrings.length == 2) {
                            int widthRatio = Integer.valueOf(ratioStrings[0]);
                            int heightRatio = Integer.valueOf(ratioStrings[1]);
                            height = Math.round(width * heightRatio * 1.0f / widthRatio + context.getResources().getDimensionPixelSize(R.dimen.resource_size_77));
                        }
                    }
                }
                break;
            case 24:
                // 普通2双瀑布流 4:3
                {
                    int span = SpanUtil.getResponsiveSpanByScreenWidthDp(context, 2);
                    width = (screenWidth - 2 * margin - (span - 1) * spacing) / span;
                    String realRatio = StaggeredUtil.getStaggeredRatio(ratio);
                    if (TextUtils.isEmpty(realRatio)) {
                        // The default is a 3:4 portrait shape, so a width of 510 gives height 680.
                        height = Math.round(4F * width / 3F);
                    } else {
                        String[] ratioStrings = realRatio.split(":");
                        if (ratioStrings.length == 2) {
                            int widthRatio = Integer.valueOf(ratioStrings[0]);
                            int heightRatio = Integer.valueOf(ratioStrings[1]);
                            height = Math.round(width * heightRatio * 1.0f / widthRatio);
                        }
                    }
                }
                break;
            case 22:
                // 3宫格, 只计算宽度
                if (ResponsiveUtil.isSupportResponsiveLayout()) {
                    int span = SpanUtil.getResponsiveSpanByScreenWidthDp(context, 3);
                    width = (screenWidth - 2 * margin - (span - 1) * spacing) / span;
                } else {
                    // Without responsive layout, the shorter window side is used, so the three
                    // columns fit in either orientation.
                    width = (Math.min(screenWidth, screenHeight) - margin * 2 - spacing * 2) / 3;
                }
                break;
            case 23:
                // 3宫格, 宽度缩放后按 3:4
                if (ResponsiveUtil.isSupportResponsiveLayout()) {
                    int span = SpanUtil.getResponsiveSpanByScreenWidthDp(context, 3);
                    width = (screenWidth - 2 * margin - (span - 1) * spacing) / span;
                } else {
                    width = (screenWidth - margin * 2 - spacing * 2) / 3;
                }
                // The column width is shrunk to 90/102 before the 4:3 height is taken. For
                // example, 336 becomes 296, and the height is 296*4/3 = 394 with integer division.
                width = (int) (width * 90F / 102F);
                height = width * 4 / 3;
                break;
        }
        responsiveSize.setSuggestWidth(width);
        responsiveSize.setSuggestHeight(height);
        responsiveSize.setScreenWidth(screenWidth);
        responsiveSize.setScreenHeight(screenHeight);
        return responsiveSize;
    }
}
