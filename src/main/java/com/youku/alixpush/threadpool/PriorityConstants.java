package com.youku.alixpush.threadpool;

/**
 * 1 = 低优先级,  3 = 高优先级
 */
public class PriorityConstants {
    /**低优线程*/
    public static final int PRIORITY_LOW = 1;
    /**
     * 普通线程
     */
    public static final int PRIORITY_NORMAL = 2;
    /**
     * 优先级较高
     */
    public static final int PRIORITY_HIGH = 3;
}
