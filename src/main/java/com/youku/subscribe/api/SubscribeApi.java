/*
 * Holds two source-code constants and two mutable static strings, null at start, shared
 * process-wide.
 */
package com.youku.subscribe.api;

public class SubscribeApi {
    public static final String SOURCECODE_FROM_FRONT = "indexMsg";
    public static final String SOURCECODE_FROM_OTHER = "otherMsg";

    public static String wakeSubs = null;
    public static String sourceCode = null;
}
