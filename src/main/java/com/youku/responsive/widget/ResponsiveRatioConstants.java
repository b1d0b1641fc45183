/*
 * Named int values for ratio_type, as given to setRatioType or through the layoutRatio attribute.
 */
package com.youku.responsive.widget;

public class ResponsiveRatioConstants {
    public static final int RATIO_L1S1 = 11;
    public static final int RATIO_L1S2 = 12;
    public static final int RATIO_L1S3 = 13;
    public static final int RATIO_L2S1 = 21;
    public static final int RATIO_L2S2 = 22;
    public static final int RATIO_L2S3 = 23;
    public static final int RATIO_L2S4 = 24;
}
