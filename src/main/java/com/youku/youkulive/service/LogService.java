/*
 * Logging contract with five levels, v, d, i, w and e. Each level has an int-returning tag/message
 * form and a void form taking a format string and one String argument.
 */
package com.youku.youkulive.service;

public interface LogService {
    int v(String tag, String msg);

    void v(String tag, String format, String args);

    int d(String tag, String msg);

    void d(String tag, String format, String args);

    int i(String tag, String msg);

    void i(String tag, String format, String args);

    int w(String tag, String msg);

    void w(String tag, String format, String args);

    int e(String tag, String msg);

    void e(String tag, String format, String args);
}
