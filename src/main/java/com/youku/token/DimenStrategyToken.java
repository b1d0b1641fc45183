/*
 * String constants naming dimension tokens by their token names: icon sizes, heading sizes,
 * horizontal and column spacing, and left and right margins. They are used as keys for
 * DimenStrategyTokenManager.getToken.
 */
package com.youku.token;

public interface DimenStrategyToken extends StrategyToken {
    String YK_ICON_SIZE_XS = "yk_icon_size_xs";

    String YK_ICON_SIZE_S = "yk_icon_size_s";

    String YK_ICON_SIZE_M = "yk_icon_size_m";

    String YK_ICON_SIZE_L = "yk_icon_size_l";

    String HEAD_S2 = "head_s2";

    String HEAD_M1 = "head_m1";

    String HEAD_M2 = "head_m2";

    String HEAD_S3 = "head_s3";

    String HEAD_L2 = "head_l2";

    String YOUKU_HORZ_SPACING_M = "youku_horz_spacing_m";

    String YOUKU_HORZ_SPACING_L = "youku_horz_spacing_l";

    String YOUKU_COLOUMN_SPACING = "youku_column_spacing";

    String YOUKU_MARGIN_LEFT = "youku_margin_left";

    String YOUKU_MARGIN_RIGHT = "youku_margin_right";
}
