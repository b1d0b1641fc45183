package com.youku.laifeng.sdk.baseutil.utils;

/**
 * Log of the Laifeng SDK: the same log as the Laifeng libraries' (com.youku.laifeng.baseutil.utils.MyLog).
 */
public class MyLog extends com.youku.laifeng.baseutil.utils.MyLog {
}
