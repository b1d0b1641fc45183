package com.youku.youkulive.utils;

/**
 * The same parse helpers as com.youku.garbeto.baselib.utils.ParseUtils.
 */
public class ParseUtils extends com.youku.garbeto.baselib.utils.ParseUtils {
}
