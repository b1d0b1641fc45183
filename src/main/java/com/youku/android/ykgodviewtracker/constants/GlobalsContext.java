package com.youku.android.ykgodviewtracker.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracker's switches (from the orange namespace, see CommonHelper.parseInitConfig) and state.
 */
public class GlobalsContext {
    public static boolean trackerOpen = true;
    public static boolean trackerExposureOpen = true;
    /** Report clickable views that carry no tracker params. */
    public static boolean omitOpen = false;
    public static List<String> clickBlackList = new ArrayList<String>();
    /** Params that are not passed on to UT exposure. */
    public static List<String> utFilterKeyList = new ArrayList<String>();
    public static long start;
}
