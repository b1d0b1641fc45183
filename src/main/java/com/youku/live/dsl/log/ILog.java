/*
 * Writes log lines under a tag at info, warning or error level, each optionally with a throwable.
 */
package com.youku.live.dsl.log;

public interface ILog {

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message, Throwable e);

    void w(String tag, String message, Throwable e);

    void e(String tag, String message, Throwable e);
}

