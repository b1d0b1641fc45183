/*
 * Constants marking where each engine's error codes start, spaced 100000 apart so the three ranges
 * never overlap.
 */
package com.youku.alix.msg;

public class ErrorID {
    //RTC引擎使用错误码起始范围 [-100000~-100999]
    //推流引擎使用错误码起始范围 [-200000~-200999]
    //播放器引擎使用错误码起始范围 [-300000~-300999]

    public final static int ERROR_ALIX_INTERACT_ENGINE_BASE = -100000 ;

    public final static int ERROR_ALIX_PUSHFLOW_ENGINE_BASE = -200000 ;

    public final static int ERROR_ALIX_PLAYER_ENGINE_BASE = -300000 ;
}
